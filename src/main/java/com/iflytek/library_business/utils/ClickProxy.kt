package com.iflytek.library_business.utils

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops repeated taps: a tap within [interval] ms of the last accepted one is
 * ignored, so a double tap sends a request only once.
 */
class ClickProxy(private val onClick: (View) -> Unit, private val interval: Long = 800L) : View.OnClickListener {
    constructor(onClick: (View) -> Unit) : this(onClick, 800L)

    private var last = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < interval) return
        last = now
        onClick.invoke(v)
    }
}
