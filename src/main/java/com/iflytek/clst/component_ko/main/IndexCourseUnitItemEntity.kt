package com.iflytek.clst.component_ko.main

import com.iflytek.library_business.entity.ResourceStatusTypes

/** A unit of the current book at [index] (0-based) on the textbook mountain. */
data class IndexCourseUnitItemEntity(val index: Int, val data: Unit) {
    val courseName: String get() = data.section_name

    /** The unit as the section list sends it; [current]: the unit the user studied last. */
    data class Unit(
        val section_id: Int,
        val section_name: String,
        val completed_percent: Int,
        val resource_status: Int,
        private val current: Boolean,
    ) {
        fun isVipResource(): Boolean = ResourceStatusTypes.from(resource_status) == ResourceStatusTypes.Lock
        fun is_current_section(): Boolean = current
    }
}
