package com.iflytek.library_business

import android.app.Activity
import com.iflytek.debugkit.DebugKit
import com.iflytek.debugkit.DebugOption

/** The log-in pages' way into the debug tools (their logo); does nothing in release runs. */
object DebugHelper {
    /** Shows the region (flavor) and gateway this run uses, as the debug tools keep them. */
    fun openDebug(activity: Activity) {
        if (!DebugOption.debuggable) return
        DebugKit.toast("${activity.javaClass.simpleName}: ${DebugOption.flavor} / ${DebugOption.gateWay}")
    }
}
