package com.iflytek.library_business.utils

import android.net.Uri
import com.iflytek.ksf.view.AppContext
import java.io.File

/** Prepares a picked video for upload. */
object VideoCompressUtil {
    const val STATUS_OK = 0
    const val STATUS_TOO_LARGE = 1
    const val STATUS_FAILED = 2

    /**
     * Copies the video at uri to the cache file fileName (relative to the cache directory) when it
     * is at most maxSizeMb megabytes; returns one of the STATUS_ values. The video is kept as it is
     * (no re-encoding).
     */
    fun transformVideo(maxSizeMb: Int, uri: Uri, fileName: String): Int {
        val context = AppContext.application
        val target = File(context.cacheDir, fileName)
        return try {
            val size = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (size > maxSizeMb * 1024L * 1024L) return STATUS_TOO_LARGE
            target.parentFile?.mkdirs()
            val input = context.contentResolver.openInputStream(uri) ?: return STATUS_FAILED
            input.use { src -> target.outputStream().use { src.copyTo(it) } }
            STATUS_OK
        } catch (e: Exception) {
            target.delete()
            STATUS_FAILED
        }
    }

    /**
     * Prepares the video at filePath for upload and hands listener the file to send. There is no
     * re-encoder here: the video is sent as it is (the picker already refused videos over the limit);
     * keepSource: the picked file itself is handed on rather than a copy in the cache.
     */
    fun compressVideo(filePath: String, keepSource: Boolean, listener: ProgressListener) {
        val source = File(filePath)
        val out = if (keepSource) source else File(AppContext.application.cacheDir, "upload_" + source.name).also { source.copyTo(it, true) }
        listener.onProgress(100)
        listener.onComplete(out.absolutePath)
    }
}
