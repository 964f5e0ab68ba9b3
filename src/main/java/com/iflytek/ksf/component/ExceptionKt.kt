/*
 * Routes exceptions through a configurable hook and installs a process-wide uncaught exception
 * handler; setup must run first, as both lateinit fields are read only after it.
 */
package com.iflytek.ksf.component

import android.app.Application

object ExceptionKt {
    private lateinit var options: Options;
    private lateinit var application: Application;

    /**
     * Only Exception is caught, so Errors propagate; null also comes back when the block itself
     * returns null.
     */
    fun <T> withNoException(block: () -> T): T? {
        return try {
            block();
        } catch (e: Exception) {
            handleException(e).printStackTrace();
            null;
        }
    }

    data class Options(
        var debug: Boolean = false,
        var reOpenAppOnCrash: Boolean = true,
        var onCrash: (Throwable) -> Unit = {},
        var onException: (Throwable) -> Throwable = { it }
    )

    internal fun handleException(throwable: Throwable): Throwable {
        return options.onException(throwable);
    }

    fun setup(app: Application, block: Options.() -> Unit) {
        val opts = Options();
        opts.block();
        options = opts;
        application = app;
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(application, options));
    }
}
