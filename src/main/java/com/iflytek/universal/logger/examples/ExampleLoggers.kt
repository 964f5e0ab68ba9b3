/*
 * Three sample sinks built on UniversalLogger. One keeps a bounded in-memory history, one batches
 * lines and posts them over HTTP on flush, and a factory wraps another sink to filter its levels
 * or prefix the time. Each implements log and, where needed, flush and close; the level check
 * itself comes from the interface's levels set.
 */
package com.iflytek.universal.logger.examples

import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.UniversalLogger
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/** Keeps the last [maxSize] log lines in memory ("L/tag: message"), oldest first. */
class MemoryLogger(private val maxSize: Int = 1000) : UniversalLogger {
    private val lines = ArrayDeque<String>()

    @Synchronized
    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        // A throwable is added only as its toString in brackets, without a stack trace.
        lines.addLast("${level.label}/$tag: $message" + (throwable?.let { " ($it)" } ?: ""))
        // Trims from the oldest end so at most maxSize lines stay: with maxSize 2, a third line
        // drops the first.
        while (lines.size > maxSize) lines.removeFirst()
    }

    @Synchronized
    fun getAllLogs(): List<String> = lines.toList()
}

/** Collects log lines and, on flush, posts them as text to [url] (off the calling thread). */
class NetworkLogger(private val url: String) : UniversalLogger {
    private val pending = mutableListOf<String>()

    @Synchronized
    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        // Only level, tag and message are kept; the throwable is not written.
        pending += "${level.label}/$tag: $message"
    }

    override fun flush() {
        // The batch is taken and cleared under the same lock as log, so a line logged at the same
        // time lands in this post or the next one, never both.
        val body = synchronized(this) { pending.joinToString("\n").also { pending.clear() } }
        if (body.isEmpty()) return
        // Each non-empty flush starts its own thread. runCatching drops any exception from the
        // request, and the lines taken for it are not queued again.
        thread(name = "network-logger") {
            runCatching {
                (URL(url).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                    outputStream.use { it.write(body.toByteArray()) }
                    // Reading the response code makes the connection send the request and wait for
                    // the reply before it disconnects.
                    responseCode
                    disconnect()
                }
            }
        }
    }
}

/** Wrappers that change what an existing sink gets. */
object CustomLoggerFactory {
    /** Passes only errors on to [logger]. */
    fun createErrorOnlyLogger(logger: UniversalLogger): UniversalLogger = object : UniversalLogger {
        // Calls reach log only through the interface's level check, so this set keeps every level
        // but ERROR out. log then calls the wrapped sink's log directly, which skips that sink's
        // own levels.
        override val levels: Set<LogLevel> = setOf(LogLevel.ERROR)
        override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) =
            logger.log(level, tag, message, throwable)
        override fun flush() = logger.flush()
        override fun close() = logger.close()
    }

    /** Puts the time in front of each message passed on to [logger]. */
    fun createTimestampLogger(logger: UniversalLogger): UniversalLogger = object : UniversalLogger {
        private val format = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
        // Delegating levels keeps the wrapped sink's filtering in place.
        override val levels: Set<LogLevel> get() = logger.levels
        override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) =
            logger.log(level, tag, "[${synchronized(format) { format.format(Date()) }}] $message", throwable)
        override fun flush() = logger.flush()
        override fun close() = logger.close()
    }
}
