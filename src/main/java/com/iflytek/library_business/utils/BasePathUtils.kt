package com.iflytek.library_business.utils

import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import java.io.File

/**
 * Where the app keeps its files: under the app's external files directory (the internal one when
 * there is no external storage), in the region's sub directory (AppConfigManager.subDir). Modules
 * extend it (often with their companion object) to add their own paths.
 */
open class BasePathUtils {
    val BASE_PATH: String
        get() {
            val app = AppContext.application
            val root = app.getExternalFilesDir(null) ?: app.filesDir
            return File(root, AppConfigManager.subDir).absolutePath.trimEnd('/')
        }

    /** Temporary files; may be cleared at any time. */
    val CACHE_BASE_PATH: String
        get() = "$BASE_PATH/cache"

    /** Recordings of the speech evaluation and recognition. */
    val BASE_ELST_RECORDER_PATH: String
        get() = "$BASE_PATH/recorder"

    /** Resources shared by several exercises: their folder and the zip of package [name]. */
    fun CM_COMMON_RES_BASE_PATH(): String = "$BASE_PATH/common_res"

    fun CM_COMMON_RES_ZIP_PATH(name: String): String = "${CM_COMMON_RES_BASE_PATH()}/$name.zip"

    /** Files the user downloads to keep or share (such as the personal information export). */
    fun COMMON_DOWNLOAD_FILE_PATH(): String = "$BASE_PATH/download"
}
