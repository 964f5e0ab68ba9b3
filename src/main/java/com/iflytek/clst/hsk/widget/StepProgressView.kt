/*
 * Keeps a step count and a maximum, each setter clamping its value and asking for a redraw; onDraw
 * paints a full-width track, then a fill whose width is the step's share of the view's width.
 */
package com.iflytek.clst.hsk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A score bar: [setCurrentStep] of [setMaxStep] filled in the given colour over a grey track. */
class StepProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var maxStep = 1
    private var currentStep = 0
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEEEEEE") }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setMaxStep(max: Int) {
        // At least 1, so the division in onDraw never divides by zero.
        maxStep = max.coerceAtLeast(1)
        invalidate()
    }

    fun setCurrentStep(step: Int, @ColorRes colorRes: Int) {
        // Clamped against the maximum at the time of this call, so set the maximum first.
        currentStep = step.coerceIn(0, maxStep)
        fill.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, track)
        // Example: width 300 with step 2 of 5 gives a fill 120 wide; the corner radius is half the
        // height.
        canvas.drawRoundRect(0f, 0f, width * currentStep.toFloat() / maxStep, height.toFloat(), r, r, fill)
    }
}
