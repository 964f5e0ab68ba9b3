package com.iflytek.library_business

import android.app.Activity
import com.iflytek.debugkit.DebugOption

/** The log-in pages' way into the debug tools (their logo); does nothing in release runs. */
object DebugHelper {
    /** Opens the debug tools' page (region and gateway switch, records, settings) in debuggable runs. */
    fun openDebug(activity: Activity) {
        if (!DebugOption.debuggable) return
        activity.startActivity(android.content.Intent(activity, com.iflytek.debugkit.DebugActivity::class.java))
    }
}
