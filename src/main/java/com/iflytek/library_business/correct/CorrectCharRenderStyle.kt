package com.iflytek.library_business.correct

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.DrawableRes

/**
 * How a character of an essay is marked by the correction (see CorrectCharacterDrawerImpl); [linkId]
 * ties the mark to its entry (a wrong character, a sentence). Bitmaps are set by the view model from
 * the drawable ids before the marks are drawn.
 */
sealed class CorrectCharRenderStyle(val linkId: String) {

    /** A fine expression: a band from its first to its last character. */
    class GoodCharStyle(linkId: String, val isFirstChar: Boolean, val isLastChar: Boolean, val bgColor: Int, val borderColor: Int) :
        CorrectCharRenderStyle(linkId)

    /** A passage to improve: a band like GoodCharStyle in its own colours. */
    class NeedImproveCharStyle(linkId: String, val isFirstChar: Boolean, val isLastChar: Boolean, val bgColor: Int, val borderColor: Int) :
        CorrectCharRenderStyle(linkId)

    /** A wrong character: a box behind it and the right character in a bubble above. */
    class WrongCharStyle(linkId: String, val correctText: String, @DrawableRes val bgResId: Int, @DrawableRes val correctTextBgResId: Int) :
        CorrectCharRenderStyle(linkId) {
        var bgBitmap: Bitmap? = null
        var correctTextBitmap: Bitmap? = null
        /** The bubble with [correctText] drawn in, made on first draw. */
        var correctBitmap: Bitmap? = null
    }

    /** A sentence that does not read well: coloured text with a line under it. */
    class IncoherentCharStyle(linkId: String, val textColor: Int, @DrawableRes val bottomBgResId: Int) : CorrectCharRenderStyle(linkId) {
        var bottomBitmap: Bitmap? = null
    }
}

/** A copy of this bitmap with [text] drawn in its middle at [textSize]. */
fun Bitmap.drawTextToCenter(text: String, textSize: Float): Bitmap {
    val out = copy(Bitmap.Config.ARGB_8888, true)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        this.textSize = textSize
        textAlign = Paint.Align.CENTER
    }
    val y = out.height / 2f - (paint.descent() + paint.ascent()) / 2f
    Canvas(out).drawText(text, out.width / 2f, y, paint)
    return out
}

/** [dst] becomes [src] scaled by [scale] about its centre. */
internal fun scaleRectF(src: RectF, dst: RectF, scale: Float) {
    val halfWidth = src.width() * scale / 2
    val halfHeight = src.height() * scale / 2
    dst.set(src.centerX() - halfWidth, src.centerY() - halfHeight, src.centerX() + halfWidth, src.centerY() + halfHeight)
}
