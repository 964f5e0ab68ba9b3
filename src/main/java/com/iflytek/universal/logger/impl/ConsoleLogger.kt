package com.iflytek.universal.logger.impl

import android.util.Log
import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.UniversalLogger

/**
 * Writes to logcat. Messages longer than maxLineLength are split into several lines, because
 * logcat cuts a single entry at about 4 KB.
 */
class ConsoleLogger(
    private val maxLineLength: Int = 3000,
    override val levels: Set<LogLevel> = LogLevel.ALL,
) : UniversalLogger {

    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        if (text.length <= maxLineLength) {
            Log.println(level.priority, tag, text)
            return
        }
        text.chunked(maxLineLength.coerceAtLeast(1)).forEach { Log.println(level.priority, tag, it) }
    }
}
