/*
 * Draws a radar chart from the axis titles and data layers held in two fields; each setter swaps
 * its field and calls invalidate so onDraw repaints. onDraw strokes five web rings, fills one
 * polygon per layer in list order, so later layers paint over earlier ones, and writes the titles
 * outside the web. Everything is centred in the view and sized from its shorter side.
 */
package com.iflytek.library_business.widget.radar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A radar (spider) chart: one axis per title, a web of five rings, and each data layer drawn as a
 * filled polygon whose corner on an axis lies at value/100 of the radius.
 */
class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var types: Array<String> = emptyArray()
    private var dataList: List<IRadarData> = emptyList()
    private val webPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }

    /** The axis titles, clockwise from the top. */
    fun setTypes(types: Array<String>) {
        this.types = types
        invalidate()
    }

    fun getTypes(): Array<String> = types

    fun setDataList(list: ArrayList<IRadarData>) {
        dataList = list
        invalidate()
    }

    fun getDataList(): List<IRadarData> = dataList

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = types.size
        // With fewer than three axes there is no polygon to draw, so the view stays blank and the
        // data layers are not read.
        if (n < 3) return
        val cx = width / 2f
        val cy = height / 2f
        // The outer ring's radius is 70% of half the shorter side: a 400×300 view gives 300 / 2 ×
        // 0.7 = 105 px.
        val radius = min(width, height) / 2f * 0.7f
        fun point(i: Int, r: Float): Pair<Float, Float> {
            // Axis 0 points straight up (−π/2, since y grows downward) and the rest follow
            // clockwise at equal steps: with four axes, axis 1 is at angle 0, to the right of the
            // centre.
            val angle = -Math.PI / 2 + 2 * Math.PI * i / n
            return Pair(cx + (r * cos(angle)).toFloat(), cy + (r * sin(angle)).toFloat())
        }
        for (ring in 1..5) {
            val path = Path()
            for (i in 0 until n) {
                val (x, y) = point(i, radius * ring / 5)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, webPaint)
        }
        dataList.forEach { data ->
            val path = Path()
            for (i in 0 until n) {
                // A layer with fewer values than axes gets 0 for the rest, so those corners sit at
                // the centre.
                val v = data.value.getOrNull(i) ?: 0f
                // Values are clamped to 0..100 before scaling: 50 on a 105 px radius puts the
                // corner 52.5 px out, and 130 lands on the outer ring.
                val (x, y) = point(i, radius * v.coerceIn(0f, 100f) / 100f)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            fillPaint.shader = data.shader
            if (data.shader == null) fillPaint.color = Color.argb(0xCC, 0x61, 0x9B, 0xFB)
            canvas.drawPath(path, fillPaint)
            // The size goes on the shared text paint, so the titles drawn below use the size of
            // the last layer that has a positive one.
            if (data.textSize > 0) textPaint.textSize = data.textSize.toFloat()
        }
        for (i in 0 until n) {
            // Titles sit at 125% of the radius, outside the outer ring, centred on that point by
            // the paint's alignment.
            val (x, y) = point(i, radius * 1.25f)
            canvas.drawText(types[i], x, y, textPaint)
        }
    }
}
