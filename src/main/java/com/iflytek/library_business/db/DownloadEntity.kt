package com.iflytek.library_business.db

/** A resource package on the device: its code and the version that was unpacked. */
data class DownloadEntity(val packageCode: String = "", val version: Int = 0)
