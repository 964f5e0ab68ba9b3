package com.iflytek.ksf.component.phonetic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view showing phonetic (pinyin) text. setPhonetic takes the text; a character written
 * [[linkId|c]] is a correction-marked character (CharacterType.Correct(linkId)). With a
 * CorrectCharacterDrawer set, the view draws each character itself and lets the drawer draw the
 * marked ones with their marks; with character clicks on, a tap reports the character under it.
 */
open class PhoneticTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val characters = mutableListOf<PhoneticCharacter>()
    private var drawer: CorrectCharacterDrawer? = null
    private var characterClickable = false
    private var characterClick: ((View, PhoneticCharacter) -> Unit)? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setPhonetic(phonetic: String) {
        characters.clear()
        var i = 0
        while (i < phonetic.length) {
            val end = if (phonetic.startsWith("[[", i)) phonetic.indexOf("]]", i) else -1
            val bar = if (end > 0) phonetic.indexOf('|', i) else -1
            if (end > 0 && bar in (i + 2) until end) {
                val text = phonetic.substring(bar + 1, end)
                characters.add(PhoneticCharacter(text, CharacterType.Correct(phonetic.substring(i + 2, bar))))
                i = end + 2
            } else {
                characters.add(PhoneticCharacter(phonetic[i].toString()))
                i++
            }
        }
        text = characters.joinToString("") { it.text }
    }

    /** Shows [sentence]: its characters, with each word's pinyin above them unless [setDisplayType] hides it. */
    fun setPhonetic(sentence: PhoneticSentence) {
        setPhonetic(sentence.text)
        val pinyin = sentence.words.joinToString(" ") { it.pinyin }.trim()
        text = when {
            displayType == PhoneticDisplayType.Pinyin && pinyin.isNotEmpty() -> pinyin
            displayType == PhoneticDisplayType.Both && pinyin.isNotEmpty() -> "$pinyin\n${sentence.text}"
            else -> sentence.text
        }
    }

    private var displayType = PhoneticDisplayType.Both

    fun setTextBold() {
        paint.isFakeBoldText = true
        invalidate()
    }

    fun setDisplayType(type: PhoneticDisplayType) {
        displayType = type
    }

    fun setCorrectCharacterDrawer(drawer: CorrectCharacterDrawer) {
        this.drawer = drawer
        invalidate()
    }

    fun setCharacterClickable(clickable: Boolean) {
        characterClickable = clickable
    }

    fun setOnCharacterClickListener(listener: (View, PhoneticCharacter) -> Unit) {
        characterClick = listener
    }

    override fun onDraw(canvas: Canvas) {
        val drawer = drawer
        val layout = layout
        if (drawer == null || layout == null || characters.isEmpty()) {
            super.onDraw(canvas)
            return
        }
        val textPaint = TextPaint(paint).apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        var offset = 0
        characters.forEach { ch ->
            val line = layout.getLineForOffset(offset)
            val left = layout.getPrimaryHorizontal(offset)
            val right = left + paint.measureText(ch.text)
            ch.textRect.set(left, layout.getLineTop(line).toFloat(), right, layout.getLineBottom(line).toFloat())
            val x = compoundPaddingLeft + (left + right) / 2
            val y = extendedPaddingTop + layout.getLineBaseline(line).toFloat()
            if (ch.type is CharacterType.Correct) {
                drawer.onDraw(ch, canvas, linePaint, textPaint, x, y, 0f, 0f, extendedPaddingTop, compoundPaddingLeft, extendedPaddingBottom, compoundPaddingLeft)
            } else {
                canvas.drawText(ch.text, x, y, textPaint)
            }
            offset += ch.text.length
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val layout = layout
        if (characterClickable && layout != null && event.action == MotionEvent.ACTION_UP) {
            val line = layout.getLineForVertical((event.y - extendedPaddingTop).toInt())
            val offset = layout.getOffsetForHorizontal(line, event.x - compoundPaddingLeft)
            var at = 0
            characters.firstOrNull { ch -> (offset in at until at + ch.text.length).also { at += ch.text.length } }
                ?.let { characterClick?.invoke(this, it) }
            return true
        }
        return characterClickable || super.onTouchEvent(event)
    }
}
