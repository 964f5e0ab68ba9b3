/*
 * Draws a fixed wave of nine round-capped vertical bars, evenly spaced across the bounds and
 * centred vertically, with the middle bar tallest. setLineColor, setAlpha and setColorFilter all
 * change the one shared Paint.
 */
package com.iflytek.clst.component_ko.main.wizard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The recording's wave: vertical bars of the line colour, taller towards the middle. */
class VolumeWaveDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f; strokeCap = Paint.Cap.ROUND }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val bars = 9
        val step = b.width() / (bars + 1f)
        for (i in 1..bars) {
            // Half of this bar's length, which shrinks with distance from the middle bar, bar 5.
            // For bar 5 it is height/2, so the bar spans the full height. For bar 1 it is
            // height·(1−4/9)/2, so that bar spans 5/9 of the height.
            val h = b.height() * (1f - kotlin.math.abs(i - (bars + 1) / 2f) / bars) / 2f
            val x = b.left + i * step
            canvas.drawLine(x, b.exactCenterY() - h, x, b.exactCenterY() + h, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
