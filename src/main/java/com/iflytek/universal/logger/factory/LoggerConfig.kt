/*
 * Builds a sink list with a receiver lambda: each call inside configureLoggers appends one sink,
 * in call order, and the result is a copy of what was added.
 */
package com.iflytek.universal.logger.factory

import android.content.Context
import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.UniversalLogger
import com.iflytek.universal.logger.impl.ConsoleLogger
import com.iflytek.universal.logger.impl.FileLogger

/**
 * DSL for building the list passed to UniversalLogManager.initialize:
 * configureLoggers { console(...); file(context, ...) }
 */
class LoggerConfigScope {
    private val loggers = mutableListOf<UniversalLogger>()

    /**
     * minLogLevel is a set of levels handed to the sink as its levels, not a minimum threshold.
     */
    fun console(maxLineLength: Int = 3000, minLogLevel: Set<LogLevel> = LogLevel.ALL) {
        loggers += ConsoleLogger(maxLineLength, minLogLevel)
    }

    fun file(
        context: Context,
        maxFileSize: Long = 5 * 1024 * 1024L,
        maxFiles: Int = 4,
        fileNamePrefix: String = "log_",
        fileExtension: String = ".log",
        minLogLevel: Set<LogLevel> = LogLevel.ALL,
    ) {
        loggers += FileLogger(context, maxFileSize, maxFiles, fileNamePrefix, fileExtension, minLogLevel)
    }

    fun custom(logger: UniversalLogger) {
        loggers += logger
    }

    fun build(): List<UniversalLogger> = loggers.toList()
}

/**
 * A fresh scope is made per call, so two configurations never share a list.
 */
fun configureLoggers(block: LoggerConfigScope.() -> Unit): List<UniversalLogger> =
    LoggerConfigScope().apply(block).build()
