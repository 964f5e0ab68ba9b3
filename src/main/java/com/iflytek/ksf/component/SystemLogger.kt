/*
 * Forwards each logging level of ILogger to the shared Logger under a fixed tag, with log() going
 * through v(). Throwables are first turned into their stack-trace text.
 */
package com.iflytek.ksf.component

import android.util.Log
import com.iflytek.universal.logger.core.Logger

class SystemLogger(
    private val tagName: String
) : ILogger {
    override fun traceEnd(key: String,message: String) {
        super.traceEnd(key,message)
    }

    override fun traceStart(key: String,message: String) {
        super.traceStart(key,message)
    }

    /**
     * Each part is followed by three spaces, so a single part a yields a followed by three spaces.
     */
    private fun makeMsg(vararg logContent: String): String {
        val builder = StringBuilder()
        logContent.forEach {
            builder.append(it)
            builder.append("   ")
        }
        return builder.toString()
    }

    override fun log(log: String) {
        v(log)
    }

    override fun v(log: String) {
        Logger.e(tagName, log)
    }

    override fun d(log: String) {
        Logger.d(tagName, log)
    }

    override fun i(log: String) {
        Logger.i(tagName, log)
    }

    override fun w(log: String) {
        Logger.w(tagName, log)
    }

    override fun e(log: String) {
        Logger.e(tagName, log)
    }

    override fun e(tr: Throwable) {
        // getStackTraceString renders the throwable's stack trace, including its causes, as one
        // string.
        Logger.e(tagName, makeMsg(Log.getStackTraceString(tr)))
    }

}
