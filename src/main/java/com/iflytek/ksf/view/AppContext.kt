package com.iflytek.ksf.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources

/**
 * Process-wide access to the application and the current activity. setup runs in
 * KsfApplication.onCreate, before any other member is read.
 */
object AppContext {
    private lateinit var app: Application

    fun setup(application: Application) {
        app = application
    }

    @get:JvmName("application")
    val application: Application
        get() = app

    /** The top activity of ActivityStack, null while none is alive. */
    val activity: Activity?
        get() = ActivityStack.top()

    /**
     * The top activity when there is one (so dialogs can be shown on it), else the application.
     */
    @get:JvmName("context")
    val context: Context
        get() = activity ?: app

    fun getApplication(): Application = app

    fun getContext(): Context = context

    fun getResources(): Resources = app.resources
}
