package com.iflytek.library_business.utils

import android.app.Activity
import android.content.Intent

/** Restarts the app's UI (e.g. after the language changed) without ending the process. */
object AppRestartUtil {
    /**
     * Opens the launcher page as a new task over nothing, then closes every page of the current
     * task, so the whole UI is built again from the start.
     */
    fun simpleRestart(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
