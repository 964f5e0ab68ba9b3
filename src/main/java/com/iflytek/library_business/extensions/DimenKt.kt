package com.iflytek.library_business.extensions

import com.iflytek.ksf.view.AppContext

/** This many dp in pixels of the device's screen. */
fun Float.dp2px(): Float = this * AppContext.application.resources.displayMetrics.density
