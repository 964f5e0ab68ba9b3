package com.iflytek.universal.logger.core

/**
 * Logger bound to one tag, handed out by the Any.log extension: log.d("message").
 */
class LoggerDelegate(private val tag: String) {
    fun v(message: String, throwable: Throwable? = null) = Logger.v(tag, message, throwable)
    fun d(message: String, throwable: Throwable? = null) = Logger.d(tag, message, throwable)
    fun i(message: String, throwable: Throwable? = null) = Logger.i(tag, message, throwable)
    fun w(message: String, throwable: Throwable? = null) = Logger.w(tag, message, throwable)
    fun e(message: String, throwable: Throwable? = null) = Logger.e(tag, message, throwable)
}
