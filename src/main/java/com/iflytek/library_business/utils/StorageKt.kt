package com.iflytek.library_business.utils

import com.iflytek.ksf.view.AppContext
import java.io.File
import java.io.IOException

/** Free space of the app's external files storage (internal storage when there is none), in MB. */
fun checkSDCardSize(): Long {
    val app = AppContext.application
    val dir = app.getExternalFilesDir(null) ?: app.filesDir
    return dir.usableSpace / (1024 * 1024)
}

/** Creates the app's base folder (BasePathUtils.BASE_PATH) for downloads; throws when it cannot. */
@Throws(IOException::class)
fun createELSTDir() {
    val dir = File(BasePathUtils().BASE_PATH)
    if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create ${dir.absolutePath}")
}
