package com.iflytek.universal.logger.core

/**
 * One log sink (console, file, memory ...). UniversalLogManager fans every call out to each
 * registered sink; a sink drops the levels it was not configured for.
 */
interface UniversalLogger {
    /** Levels this sink writes; the rest are ignored. */
    val levels: Set<LogLevel>
        get() = LogLevel.ALL

    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable? = null)

    fun v(tag: String, message: String, throwable: Throwable? = null) = write(LogLevel.VERBOSE, tag, message, throwable)
    fun d(tag: String, message: String, throwable: Throwable? = null) = write(LogLevel.DEBUG, tag, message, throwable)
    fun i(tag: String, message: String, throwable: Throwable? = null) = write(LogLevel.INFO, tag, message, throwable)
    fun w(tag: String, message: String, throwable: Throwable? = null) = write(LogLevel.WARNING, tag, message, throwable)
    fun e(tag: String, message: String, throwable: Throwable? = null) = write(LogLevel.ERROR, tag, message, throwable)

    fun flush() {}
    fun close() {}

    private fun write(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        if (level in levels) log(level, tag, message, throwable)
    }
}
