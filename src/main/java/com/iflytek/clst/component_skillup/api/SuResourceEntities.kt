package com.iflytek.clst.component_skillup.api

import com.iflytek.library_business.entity.ResourceStatusTypes

/** The resource books of one skill-up practice kind (GET v1/skillup/resources): one group per tab. */
data class SuResourcesResponse(val items: List<SuResListEntity> = emptyList())

/** One group (tab) of practice resources. */
data class SuResListEntity(
    val type_name: String = "",
    val resources: List<Resource> = emptyList(),
) {
    /** One practice resource: its package ([zip_file_url]) holds its questions. */
    data class Resource(
        val resource_id: Int = 0,
        val resource_code: String = "",
        val resource_title: String = "",
        val resource_version: Int = 0,
        val zip_file_url: String = "",
        val resource_status: Int = 0,
        /** Score of the user's last finished run, in percent; -1: not finished yet. */
        val score: Float = -1f,
    ) {
        /** The package is not unpacked on the device yet (worked out when the list is loaded). */
        var needDownload: Boolean = true

        val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
    }
}
