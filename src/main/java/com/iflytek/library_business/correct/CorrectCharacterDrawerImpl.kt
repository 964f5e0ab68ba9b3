/*
 * Draws correction marks behind or around one phonetic character, then draws the character's text
 * on top. onDraw looks up the styles for the character's link id in renderData. Each style draws
 * one of three marks, unless that mark's hide flag is set: a wrong-character background with a
 * pop-up correction bitmap, a highlight band drawn by drawBgRect, or an underline bitmap.
 * drawBgRect keeps the last band in lastBgDrawRectF, so calls for neighbouring characters on one
 * row join into a single band; this only works if characters are drawn in text order.
 */
package com.iflytek.library_business.correct

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint

import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.phonetic.CharacterType
import com.iflytek.ksf.component.phonetic.CorrectCharacterDrawer
import com.iflytek.ksf.component.phonetic.PhoneticCharacter
import kotlin.math.abs

/**
 * The paints and RectFs are reused on every draw, so instances of this class hold mutable drawing
 * state between onDraw calls.
 */
class CorrectCharacterDrawerImpl(
    private val renderData: Map<String, List<CorrectCharRenderStyle>>
) : CorrectCharacterDrawer {

    /**
     * setPaint overwrites the paint's flags, so any flags set on the paint earlier are lost.
     */
    private fun setPaint(paint: Paint, color: Int) {
        paint.textAlign = Paint.Align.CENTER
        paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG
        paint.style = Paint.Style.FILL
        paint.setColor(color)
    }

    private val bitmapPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = 1f
        }
    }

    private val bgPaint: Paint by lazy {
        Paint().apply {
            // The colour given here is only a default: drawBgRect swaps in the style's colour for
            // each draw and restores it afterwards.
            setPaint(this, Color.parseColor("#33FF982A"))
            style = Paint.Style.FILL
            strokeWidth = 1f
        }
    }

    private val borderPaint: Paint by lazy {
        Paint().apply {
            // setPaint sets FILL, so the STROKE style must be set after it, as done on the next
            // line.
            setPaint(this, Color.parseColor("#FFFF982A"))
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
    }

    /** 不可见：错误字 */
    private var isHideWrongChar = false

    /** 不可见：读音不一致 */
    private var isHideIncoherentChar = false

    /** 不可见：需要提高 */
    private var isHideNeedImproveChar = false

    /** 不可见：优秀 */
    private var isHideGoodChar = false

    /** 仅用于错误字绘制 */
    private val wrongCharScaleRectF = RectF()
    private val wrongCharDstRectF = RectF()
    private val wrongCharPopDstRectF = RectF()

    /**
     * Holds the last highlight band: its top is the unpadded textRect.top, and its left and right
     * are the padded edges.
     */
    private val lastBgDrawRectF = RectF(0f, 0f, 0f, 0f)

    fun hideWrongChar(hideWrongChar: Boolean) {
        this.isHideWrongChar = hideWrongChar
    }

    fun hideIncoherentChar(hideIncoherentChar: Boolean) {
        this.isHideIncoherentChar = hideIncoherentChar
    }

    fun hideNeedImproveChar(hideNeedImproveChar: Boolean) {
        this.isHideNeedImproveChar = hideNeedImproveChar
    }

    fun hideGoodChar(hideGoodChar: Boolean) {
        this.isHideGoodChar = hideGoodChar
    }

    fun isHideWrongChar(): Boolean {
        return isHideWrongChar
    }

    fun isHideIncoherentChar(): Boolean {
        return isHideIncoherentChar
    }

    fun isHideNeedImproveChar(): Boolean {
        return isHideNeedImproveChar
    }

    fun isHideGoodChar(): Boolean {
        return isHideGoodChar
    }

    override fun onDraw(
        character: PhoneticCharacter,
        nonNullCanvas: Canvas,
        linePaint: Paint,
        textPaint: TextPaint,
        offsetX: Float,
        offsetY: Float,
        characterSpace: Float,
        wordSpace: Float,
        paddingTop: Int,
        paddingLeft: Int,
        paddingBottom: Int,
        paddingRight: Int
    ) {
        // Characters that are not Correct return before drawText, so this drawer draws nothing at
        // all for them.
        if (character.type !is CharacterType.Correct) return
        val correctType: CharacterType.Correct = character.type
        // When no entry matches the link id, no marks are drawn, but the text is still drawn
        // below.
        val renderStyleList = renderData[correctType.linkId]
        renderStyleList?.forEach { style ->
            if (style is CorrectCharRenderStyle.WrongCharStyle && !isHideWrongChar) {
                scaleRectF(character.textRect, wrongCharScaleRectF, 1.4f)
                // The box is moved down by half the distance its top moved when scaled. For
                // example, a top raised by 10 moves the box down 5.
                val offsetTopBottom = abs(wrongCharScaleRectF.top - character.textRect.top) / 2
                wrongCharDstRectF.set(
                    wrongCharScaleRectF.left + paddingLeft,
                    wrongCharScaleRectF.top + paddingTop + offsetTopBottom,
                    wrongCharScaleRectF.right + paddingRight,
                    wrongCharScaleRectF.bottom + paddingTop + offsetTopBottom
                )
                style.bgBitmap?.let {
                    nonNullCanvas.drawBitmap(
                        it, null, wrongCharDstRectF, bitmapPaint
                    )
                }
                val left = wrongCharDstRectF.left + wrongCharDstRectF.width() / 2
                // The pop-up is the same size as the box, starts at the box's horizontal centre
                // and sits one box-height higher, lowered by 2dp. For example, a box at
                // (100,50,140,90) gives a pop-up at left 120, top 10 plus 2dp, 40 by 40.
                val top = wrongCharDstRectF.top - wrongCharDstRectF.height() + 2.dp2px
                wrongCharPopDstRectF.set(
                    left, top, left + wrongCharDstRectF.width(),
                    top + wrongCharDstRectF.height()
                )
                // The correction bitmap is rendered once, at four times the text size, and cached
                // on the style. Later draws reuse it even if correctText or the text size changes.
                if (style.correctBitmap == null) {
                    style.correctTextBitmap?.let {
                        style.correctBitmap = it.drawTextToCenter(
                            style.correctText, textPaint.textSize * 4f
                        )
                    }
                }
                style.correctBitmap?.let { nonNullCanvas.drawBitmap(it, null, wrongCharPopDstRectF, bitmapPaint) }
            }
            // Good and need-improve styles draw the same way; only the bgColor and borderColor
            // taken from the style differ.
            if (style is CorrectCharRenderStyle.GoodCharStyle && !isHideGoodChar) {
                drawBgRect(
                    style.isFirstChar,
                    style.isLastChar,
                    character,
                    nonNullCanvas,
                    style.bgColor,
                    style.borderColor,
                    paddingLeft,
                    paddingRight,
                    paddingTop,
                    wordSpace
                )
            }
            if (style is CorrectCharRenderStyle.NeedImproveCharStyle && !isHideNeedImproveChar) {
                drawBgRect(
                    style.isFirstChar,
                    style.isLastChar,
                    character,
                    nonNullCanvas,
                    style.bgColor,
                    style.borderColor,
                    paddingLeft,
                    paddingRight,
                    paddingTop,
                    wordSpace
                )
            }
            if (style is CorrectCharRenderStyle.IncoherentCharStyle && !isHideIncoherentChar) {
                // The underline is 2dp tall and starts 6dp below the padded text bottom. It widens
                // left by characterSpace and right by wordSpace so that adjacent underlines meet.
                val left = character.textRect.left + paddingLeft - characterSpace
                val top = character.textRect.bottom + paddingTop + 6.dp2px
                val right = character.textRect.right + paddingRight + wordSpace
                val bottom = top + 2.dp2px
                val rect = RectF(left, top, right, bottom)

                style.bottomBitmap?.let { nonNullCanvas.drawBitmap(it, null, rect, bitmapPaint) }
            }
        }

        // Only the first incoherent style's colour is used. The text is drawn after every mark so
        // it stays on top, and the old colour is put back so the shared textPaint is unchanged for
        // the next character.
        val colorStyle = renderStyleList?.filterIsInstance<CorrectCharRenderStyle.IncoherentCharStyle>()?.firstOrNull()
        if (colorStyle != null && !isHideIncoherentChar) {
            val oldTextColor = textPaint.color
            textPaint.color = colorStyle.textColor
            nonNullCanvas.drawText(character.text, offsetX, offsetY, textPaint)
            textPaint.color = oldTextColor
        } else {
            nonNullCanvas.drawText(character.text, offsetX, offsetY, textPaint)
        }
    }

    private fun drawBgRect(
        isFirst: Boolean,
        isLast: Boolean,
        character: PhoneticCharacter,
        nonNullCanvas: Canvas,
        bgColor: Int,
        borderColor: Int,
        paddingLeft: Int,
        paddingRight: Int,
        paddingTop: Int,
        wordSpace: Float
    ) {
        // A first character starts at its own padded left. A later character whose unpadded top
        // matches the last band's top continues from that band's right edge, leaving no gap. A
        // character on a new row starts again at its own left.
        val left: Float =
            when {
                isFirst -> {
                    character.textRect.left + paddingLeft
                }

                character.textRect.top == lastBgDrawRectF.top -> {
                    lastBgDrawRectF.right
                }

                else -> {
                    character.textRect.left + paddingLeft
                }
            }

        // A character that is not last reaches on by wordSpace, to bridge the space before the
        // next character.
        val right: Float = if (isLast) {
            character.textRect.right + paddingRight
        } else {
            character.textRect.right + paddingRight + wordSpace
        }

        val top = character.textRect.top + paddingTop
        // The band reaches 4dp below the text so there is room under the glyphs.
        val bottom = character.textRect.bottom + paddingTop + 4.dp2px

        // The unpadded top is stored because the next call compares it against
        // character.textRect.top.
        lastBgDrawRectF.set(left, character.textRect.top, right, bottom)

        // The paints are shared with other calls, so the style colours are set only for these
        // draws and restored afterwards.
        val oldBgColor = bgPaint.color
        val oldBorderColor = borderPaint.color
        bgPaint.color = bgColor
        borderPaint.color = borderColor
        nonNullCanvas.drawRect(left, top, right, bottom, bgPaint)
        // Top and bottom borders are drawn for every character, but side borders only at the first
        // and last, so a run of joined bands looks like one box.
        nonNullCanvas.drawLine(left, top, right, top, borderPaint)
        nonNullCanvas.drawLine(left, bottom, right, bottom, borderPaint)
        if (isFirst) nonNullCanvas.drawLine(left, top, left, bottom, borderPaint)
        if (isLast) nonNullCanvas.drawLine(right, top, right, bottom, borderPaint)
        bgPaint.color = oldBgColor
        borderPaint.color = oldBorderColor
    }
}
