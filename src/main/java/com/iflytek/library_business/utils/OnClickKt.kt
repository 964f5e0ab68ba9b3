package com.iflytek.library_business.utils

import android.view.View
import com.iflytek.ksf.component.onClick as ksfOnClick

/** Click listener of the business modules: taps within [time] ms of the previous one are ignored. */
fun <V : View> V.onClick(time: Long = 800L, block: (V) -> Unit) = ksfOnClick(time, block)
