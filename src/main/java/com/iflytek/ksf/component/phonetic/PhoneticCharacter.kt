package com.iflytek.ksf.component.phonetic

import android.graphics.RectF

/** One character of a phonetic text; [textRect] is where the text view laid it out (without padding). */
data class PhoneticCharacter(var text: String, val type: CharacterType = CharacterType.Normal) {
    val textRect: RectF = RectF()
    /** The colour the character is marked in (0: the view's own). */
    var color: Int = 0
        @JvmName("setColorValue") set

    fun setColor(color: Int) {
        this.color = color
    }
}
