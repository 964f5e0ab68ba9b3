package com.iflytek.universal.logger.core

/**
 * Log levels in rising order of severity. priority matches android.util.Log's constants.
 */
enum class LogLevel(val priority: Int, val label: String) {
    VERBOSE(2, "V"),
    DEBUG(3, "D"),
    INFO(4, "I"),
    WARNING(5, "W"),
    ERROR(6, "E");

    companion object {
        val ALL: Set<LogLevel> = values().toSet()
    }
}
