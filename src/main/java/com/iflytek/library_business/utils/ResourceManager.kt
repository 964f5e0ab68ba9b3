package com.iflytek.library_business.utils

import java.io.File

/** The app's resource folders: BASE_PATH/resource/<name>. */
object ResourceManager {
    fun getResourceDir(name: String): String = File(BasePathUtils().BASE_PATH, "resource/$name").absolutePath
}
