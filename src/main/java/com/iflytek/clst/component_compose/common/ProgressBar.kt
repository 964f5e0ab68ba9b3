/*
 * Draws ring progress bars on a Canvas. Each composable paints a full background ring and then its
 * progress arc through the shared ring helper, so the arc sits on top.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Ring progress (0..1) starting at 12 o'clock, drawn over a full [trackColor] ring. */
@Composable
fun CircularProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF237DFF),
    trackColor: Color = Color(0xFFE5E5E5),
    lineWidth: Dp = 0.dp,
    strokeWidth: Dp = 4.dp,
    strokeCap: StrokeCap = StrokeCap.Round,
) {
    // A positive lineWidth overrides strokeWidth; with the default 0.dp the stroke is 4.dp.
    val width = if (lineWidth > 0.dp) lineWidth else strokeWidth
    Canvas(modifier) {
        ring(trackColor, null, 1f, width.toPx(), strokeCap)
        ring(color, null, progress, width.toPx(), strokeCap)
    }
}

/** Ring progress (0..1) painted with a sweep of [colors] over a [bgColor] ring. */
@Composable
fun GradientCircularProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    bgColor: Color = Color(0xFFE5E5E5),
    colors: List<Color> = listOf(Color(0xFF5AC8FF), Color(0xFF237DFF)),
    strokeCap: StrokeCap = StrokeCap.Round,
) {
    Canvas(modifier) {
        ring(bgColor, null, 1f, strokeWidth.toPx(), strokeCap)
        // The colour is ignored here because ring draws with the brush whenever one is given; the
        // gradient sweeps around the canvas centre.
        ring(Color.Unspecified, Brush.sweepGradient(colors, center), progress, strokeWidth.toPx(), strokeCap)
    }
}

private fun DrawScope.ring(color: Color, brush: Brush?, fraction: Float, width: Float, cap: StrokeCap) {
    // Fractions are clamped, so 0.25 gives 90 degrees drawn clockwise from -90 (12 o'clock) and
    // 1.5 gives a full ring; 0 or less draws nothing.
    val sweep = 360f * fraction.coerceIn(0f, 1f)
    if (sweep <= 0f) return
    // Insetting by half the stroke keeps it inside the canvas: width 10 on a 100×100 canvas gives
    // an arc box at (5, 5) of 90×90.
    val inset = width / 2
    val arcSize = Size(size.width - width, size.height - width)
    val stroke = Stroke(width = width, cap = cap)
    if (brush != null) {
        drawArc(brush, -90f, sweep, false, Offset(inset, inset), arcSize, style = stroke)
    } else {
        drawArc(color, -90f, sweep, false, Offset(inset, inset), arcSize, style = stroke)
    }
}
