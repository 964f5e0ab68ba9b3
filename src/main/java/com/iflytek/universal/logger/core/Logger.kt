package com.iflytek.universal.logger.core

import android.util.Log

/**
 * Static entry point used across the app: Logger.d(tag, msg). Goes to UniversalLogManager once it
 * is initialized; before that (or if no logger is registered) it writes straight to logcat, so
 * code that runs ahead of the logger setup never throws.
 */
object Logger {
    fun v(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.VERBOSE, tag, message, throwable)
    fun d(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.DEBUG, tag, message, throwable)
    fun i(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.INFO, tag, message, throwable)
    fun w(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.WARNING, tag, message, throwable)
    fun e(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.ERROR, tag, message, throwable)

    fun flush() = UniversalLogManager.flush()

    private fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        if (UniversalLogManager.getLoggers().isEmpty()) {
            Log.println(level.priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
            return
        }
        when (level) {
            LogLevel.VERBOSE -> UniversalLogManager.v(tag, message, throwable)
            LogLevel.DEBUG -> UniversalLogManager.d(tag, message, throwable)
            LogLevel.INFO -> UniversalLogManager.i(tag, message, throwable)
            LogLevel.WARNING -> UniversalLogManager.w(tag, message, throwable)
            LogLevel.ERROR -> UniversalLogManager.e(tag, message, throwable)
        }
    }
}
