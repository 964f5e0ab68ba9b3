package com.iflytek.ksf.component

/**
 * The logging calls the framework uses. Tracing measures the time between a start and the end with
 * the same key, through Trace.
 */
interface ILogger {
    fun traceStart(key: String, message: String) {
        Trace.start(key, message, this)
    }

    fun traceEnd(key: String, message: String) {
        Trace.end(key, message, this)
    }

    fun log(log: String)
    fun v(log: String)
    fun d(log: String)
    fun i(log: String)
    fun w(log: String)
    fun e(log: String)
    fun e(tr: Throwable)
}

object LoggerKt {
    /** One logger per tag, created on first use. */
    private val loggers = mutableMapOf<String, ILogger>()

    fun logger(tag: String): ILogger = synchronized(loggers) {
        loggers.getOrPut(tag) { SystemLogger(tag) }
    }
}

/** A logger tagged with the simple class name of obj, e.g. "GclpApp". */
fun getLogger(obj: Any): ILogger = LoggerKt.logger(obj.javaClass.simpleName)

/** The logger of the receiver, tagged with its simple class name. */
@get:JvmName("loggerOf")
val Any.logger: ILogger
    get() = getLogger(this)
