package com.iflytek.ksf.component

import com.iflytek.ksf.view.AppContext

/** This many dp in pixels on the device's screen. */
val Number.dp2px: Float
    get() = toFloat() * AppContext.application.resources.displayMetrics.density

/** Height of the device's screen in pixels. */
fun getScreenHeight(): Int = AppContext.application.resources.displayMetrics.heightPixels
