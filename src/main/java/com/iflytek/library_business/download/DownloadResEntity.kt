package com.iflytek.library_business.download

/**
 * One resource package to check and fetch: its zip at [downloadUrl] is saved to [zipPath] and
 * unpacked into [extractPath]; [packageCode]/[packageVersion] tell whether the copy on the device is
 * current ([isUpdate]: a different version is on the device). [resType] 1 = common resources,
 * 2 = the paper's own resources.
 */
data class DownloadResEntity(
    val downloadUrl: String,
    val zipPath: String,
    val extractPath: String,
    var isUpdate: Boolean,
    val packageCode: String,
    val packageVersion: Int,
    val resType: Int,
)
