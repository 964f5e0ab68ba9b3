package com.iflytek.debugkit.persistence

import android.util.Log
import com.iflytek.debugkit.DebugKit
import java.io.File

/**
 * Whole-file text storage (UTF-8) for the debug stores.
 */
object LocalStorage {

    /**
     * Null when the file is missing or cannot be read.
     */
    @JvmStatic
    fun readFrom(file: File): String? {
        if (!file.isFile) return null
        return try {
            file.readText()
        } catch (e: Exception) {
            Log.e(DebugKit.TAG, "read ${file.path} failed: $e")
            null
        }
    }
}
