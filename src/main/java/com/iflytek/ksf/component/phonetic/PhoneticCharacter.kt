package com.iflytek.ksf.component.phonetic

import android.graphics.RectF

/** One character of a phonetic text; [textRect] is where the text view laid it out (without padding). */
data class PhoneticCharacter(val text: String, val type: CharacterType = CharacterType.Normal) {
    val textRect: RectF = RectF()
}
