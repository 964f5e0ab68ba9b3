package com.iflytek.library_business.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.iflytek.library_business.extensions.dp2px

/** Gives [view] a rounded background of [color] ("#RRGGBB") with corners of [radiusDp] dp. */
fun updateViewShapeBg(view: View, radiusDp: Float, color: String) {
    view.background = GradientDrawable().apply {
        cornerRadius = radiusDp.dp2px()
        setColor(Color.parseColor(color))
    }
}
