package com.iflytek.ksf.component

import android.app.Application
import android.content.Intent

/**
 * The process-wide handler for uncaught exceptions that ExceptionKt.setup installs. It reports the
 * crash through options.onCrash and, outside debug builds with reOpenAppOnCrash set, starts the
 * launcher activity again in a new task. The crash is then handed to the handler installed before
 * (on Android the platform's, which ends the process); without one it is only printed, as the JVM
 * does.
 */
internal class ExceptionHandler(
    private val application: Application,
    private val options: ExceptionKt.Options
) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching { options.onCrash(throwable) }
        if (!options.debug && options.reOpenAppOnCrash) {
            runCatching {
                application.packageManager.getLaunchIntentForPackage(application.packageName)?.let {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    application.startActivity(it)
                }
            }
        }
        val handler = previous
        if (handler != null) {
            handler.uncaughtException(thread, throwable)
        } else {
            throwable.printStackTrace()
        }
    }
}
