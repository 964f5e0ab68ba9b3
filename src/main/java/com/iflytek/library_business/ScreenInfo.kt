package com.iflytek.library_business

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Screen measures that layouts leave room for. */
class ScreenInfo(private val resources: Resources) {
    /** Height of the system navigation bar (0 when the system gives none). */
    val navigateHeight: Dp
        @SuppressLint("DiscouragedApi", "InternalInsetResource")
        get() {
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val px = if (id > 0) resources.getDimensionPixelSize(id) else 0
            return (px / resources.displayMetrics.density).dp
        }
}
