/*
 * A synchronized file sink. log formats one timestamped line and rolls the files first if that
 * line would push file 0 past maxFileSize. It then appends the line through a writer that is
 * opened on first use and kept open. flush and close act on that writer, and after close the next
 * log reopens file 0 in append mode.
 */
package com.iflytek.universal.logger.impl

import android.content.Context
import android.util.Log
import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.UniversalLogger
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends lines to <filesDir>/logs/<prefix>0<ext>. When that file passes maxFileSize it is rolled:
 * <prefix>0 becomes <prefix>1 and so on, and files beyond maxFiles are deleted, so at most
 * maxFiles * maxFileSize bytes stay on disk.
 */
class FileLogger(
    context: Context,
    private val maxFileSize: Long = 5 * 1024 * 1024L,
    private val maxFiles: Int = 4,
    private val fileNamePrefix: String = "log_",
    private val fileExtension: String = ".log",
    override val levels: Set<LogLevel> = LogLevel.ALL,
) : UniversalLogger {

    private val dir = File(context.filesDir, "logs").apply { mkdirs() }
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private var writer: FileWriter? = null

    private fun file(index: Int) = File(dir, "$fileNamePrefix$index$fileExtension")

    @Synchronized
    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        val line = buildString {
            append(timeFormat.format(Date())).append(' ').append(level.label).append('/').append(tag).append(": ").append(message)
            if (throwable != null) append('\n').append(Log.getStackTraceString(throwable))
            append('\n')
        }
        // With the default 5 MB limit, a 4.9 MB file plus a 0.2 MB line rolls first, and the line
        // then starts a new file 0.
        if (file(0).length() + line.length > maxFileSize) roll()
        val w = writer ?: FileWriter(file(0), true).also { writer = it }
        w.write(line)
    }

    private fun roll() {
        writer?.close()
        // The writer is dropped so the next write opens a new file 0 after the renames.
        writer = null
        // With maxFiles 4, file 3 is deleted, then 2→3, 1→2 and 0→1 in that order, so no rename
        // lands on a file not yet moved. With maxFiles 1, only file 0 is deleted.
        file(maxFiles - 1).delete()
        for (i in maxFiles - 2 downTo 0) {
            val f = file(i)
            if (f.exists()) f.renameTo(file(i + 1))
        }
    }

    @Synchronized
    override fun flush() {
        writer?.flush()
    }

    @Synchronized
    override fun close() {
        writer?.close()
        writer = null
    }
}
