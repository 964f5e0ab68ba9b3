package com.iflytek.debugkit.persistence

import com.iflytek.debugkit.app.WeakApp
import java.io.File

/**
 * Where DebugKit keeps its files: <cache dir>/debugkit/<dir>/...; folders are made on demand.
 */
object FileCentre {
    private const val ROOT = "debugkit"

    @JvmStatic
    fun getCacheDir(dir: String): File {
        val folder = File(File(WeakApp.getApp().cacheDir, ROOT), dir)
        if (!folder.exists()) folder.mkdirs()
        return folder
    }

    @JvmStatic
    fun getCacheFile(dir: String, name: String): File {
        return File(getCacheDir(dir), name)
    }
}
