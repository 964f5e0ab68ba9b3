/*
 * Makes console and file sinks with their default settings, plus a Builder whose chained add calls
 * append sinks in order.
 */
package com.iflytek.universal.logger.factory

import android.content.Context
import com.iflytek.universal.logger.core.UniversalLogger
import com.iflytek.universal.logger.impl.ConsoleLogger
import com.iflytek.universal.logger.impl.FileLogger

/** Ready-made sinks, and a chained builder of the list passed to UniversalLogManager.initialize. */
object LoggerFactory {
    fun createConsoleLogger(): UniversalLogger = ConsoleLogger()

    fun createFileLogger(context: Context): UniversalLogger = FileLogger(context)

    fun builder() = Builder()

    class Builder {
        private val loggers = mutableListOf<UniversalLogger>()

        fun addConsoleLogger() = apply { loggers += createConsoleLogger() }

        fun addFileLogger(context: Context) = apply { loggers += createFileLogger(context) }

        fun addCustomLogger(logger: UniversalLogger) = apply { loggers += logger }

        // Returning a copy lets the builder go on being used without changing lists it has already
        // returned.
        fun build(): List<UniversalLogger> = loggers.toList()
    }
}
