package com.iflytek.library_business.utils

import android.os.SystemClock

private var lastClickTime = -1L

/** Whether this tap comes within 500 ms of the previous one (a repeat to drop); records the tap. */
fun isFastClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val fast = lastClickTime >= 0 && now - lastClickTime < 500
    lastClickTime = now
    return fast
}
