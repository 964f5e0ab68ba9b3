package com.iflytek.debugkit.app

import android.app.Application
import java.lang.ref.WeakReference

/**
 * The application DebugKit was initialised with, held weakly so the tools never keep it alive.
 */
object WeakApp {
    private var appRef: WeakReference<Application> = WeakReference(null)

    @JvmStatic
    fun init(application: Application) {
        appRef = WeakReference(application)
    }

    @JvmStatic
    fun getAppOrNull(): Application? = appRef.get()

    /**
     * Throws before DebugKit.init has run.
     */
    @JvmStatic
    fun getApp(): Application = appRef.get() ?: throw IllegalStateException("DebugKit.init was not called")
}
