package com.iflytek.ksf.view

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the created, not yet destroyed activities of the process in creation order; the last one
 * is the top.
 */
object ActivityStack {
    private val activities = mutableListOf<Activity>()
    private val destroyListeners = mutableListOf<DestroyListener>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            destroyListeners.toList().forEach { it.onDestroy(activity) }
        }
    }

    /**
     * Registering again for the same application replaces nothing: the callbacks are removed first.
     */
    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(callbacks)
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /** Finishes every activity of the stack. */
    fun finishAll() = activities.toList().forEach { it.finish() }

    /** A copy, so callers may iterate while activities come and go. */
    fun list(): List<Activity> = activities.toList()

    /** The most recently created activity that is not finishing, or null. */
    fun top(): Activity? = activities.lastOrNull { !it.isFinishing }

    /** Finishes every open activity whose class has the simple name [name]. */
    fun finishActivityByName(name: String) {
        activities.filter { it.javaClass.simpleName == name && !it.isFinishing }.forEach { it.finish() }
    }

    /** [listener] hears of every activity destroyed from now on, until it is removed. */
    fun addDestroyListener(listener: DestroyListener) {
        destroyListeners.add(listener)
    }

    fun removeDestroyListener(listener: DestroyListener) {
        destroyListeners.remove(listener)
    }
}

/** Told when an activity of the process is destroyed. */
interface DestroyListener {
    fun onDestroy(activity: Activity)
}
