package com.iflytek.ksf.component.phonetic

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

/**
 * Draws a character of a phonetic text together with its correction marks: the text view hands it
 * each character, the paints, where the text goes ([offsetX], [offsetY]), the spacing and its padding.
 */
interface CorrectCharacterDrawer {
    fun onDraw(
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
    )
}
