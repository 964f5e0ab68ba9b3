package com.iflytek.ksf.component

/**
 * Measures the elapsed time between start and end calls that share a key. end removes the entry,
 * so an end without a matching start logs nothing.
 */
object Trace {
    val map = hashMapOf<String, Long>()
    fun start(key: String, message: String, logger: ILogger) {
        val time = System.currentTimeMillis()
        map[key] = time
        logger.e("TraceStart $message Time=${time}")
    }

    fun end(key: String, message: String, logger: ILogger) {
        val lastTime = map.remove(key) ?: return
        val time = System.currentTimeMillis()
        val cost = time - lastTime
        logger.e("TraceEnd $message Time=${time} Cost=$cost")
    }
}
