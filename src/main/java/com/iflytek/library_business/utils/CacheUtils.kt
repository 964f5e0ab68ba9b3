package com.iflytek.library_business.utils

import android.content.Context
import java.io.File

/** The app's cache files (downloads, pictures picked or cropped, web page caches). */
object CacheUtils {
    /** Bytes the cache directories (internal and external) hold. */
    fun getTotalCacheSize(context: Context): Long =
        listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { size(it) }

    /** Deletes everything inside the cache directories; the directories stay. */
    fun clearAllCache(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()
}
