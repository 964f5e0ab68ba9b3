/*
 * Reads the bounds held in shared state, sizes an ARGB_8888 bitmap to match them, and offsets
 * drawing so that only that region lands in the bitmap.
 */
package com.iflytek.clst.user.invitation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlin.math.roundToInt

// Renders the captured area of the view into a bitmap and passes it on.
internal fun savePicture(captureViewBounds: MutableState<Rect?>, onSavePicture: (Bitmap) -> Unit, view: View) {
    val bounds = captureViewBounds.value
    if (bounds != null) {
        val bitmap = Bitmap.createBitmap(bounds.width.roundToInt(), bounds.height.roundToInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Moves the region's top-left corner to the bitmap origin: with bounds left 40 and top
        // 100, view pixel (40,100) is drawn at (0,0).
        canvas.translate(-bounds.left, -bounds.top)
        view.draw(canvas)
        onSavePicture.invoke(bitmap)
    }
}
