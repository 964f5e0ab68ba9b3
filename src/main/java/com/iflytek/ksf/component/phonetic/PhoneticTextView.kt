package com.iflytek.ksf.component.phonetic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view showing phonetic (pinyin) text. setPhonetic takes the text; a character written
 * [[linkId|c]] is a correction-marked character (CharacterType.Correct(linkId)). With a
 * CorrectCharacterDrawer set, the view draws each character itself and lets the drawer draw the
 * marked ones with their marks; with character clicks on, a tap reports the character under it.
 * While [editable], the user types into the sentence's blanks (CharacterType.Input).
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
        hanziStart = 0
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
        this.sentence = sentence
        show(sentence)
    }

    private fun show(sentence: PhoneticSentence) {
        val pinyin = sentence.words.joinToString(" ") { it.pinyin }.trim()
        hanziStart = if (displayType == PhoneticDisplayType.Both && pinyin.isNotEmpty()) pinyin.length + 1 else 0
        text = when {
            displayType == PhoneticDisplayType.Pinyin && pinyin.isNotEmpty() -> pinyin
            displayType == PhoneticDisplayType.Both && pinyin.isNotEmpty() -> SpannableStringBuilder("$pinyin\n").append(hanzi(sentence, pinyin.length + 1))
            else -> hanzi(sentence, 0)
        }
    }

    /** The characters of [sentence] in their colours; a blank (CharacterType.Input) shows its typed text, or a line while empty. */
    private fun hanzi(sentence: PhoneticSentence, offset: Int): CharSequence {
        inputRanges.clear()
        val sb = SpannableStringBuilder()
        sentence.characters.forEach { ch ->
            val start = sb.length
            val input = ch.type == CharacterType.Input
            sb.append(if (input && ch.text.isBlank()) "\uFF3F" else ch.text)
            if (input) {
                inputRanges.add(offset + start until offset + sb.length to ch)
                sb.setSpan(UnderlineSpan(), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (ch.color != 0) sb.setSpan(ForegroundColorSpan(ch.color), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sb
    }

    /** The sentence shown; the user types into its blanks (CharacterType.Input) while [editable]. */
    private var sentence: PhoneticSentence? = null

    /** Offset in the shown text where the characters begin, after the pinyin line when it is shown. */
    private var hanziStart = 0
    private val inputRanges = mutableListOf<Pair<IntRange, PhoneticCharacter>>()
    private var touched: PhoneticCharacter? = null

    /** The blank being typed into. */
    private var current: PhoneticCharacter? = null
    private val inputManager = InputManager { typed ->
        current?.takeIf { it.text != typed }?.let { ch ->
            ch.text = typed
            sentence?.let { show(it) }
            inputListener?.onInput(this, ch)
        }
    }

    /** The user may type into the blanks: a tap picks the blank (the first empty one when not on a blank) and opens the keyboard. */
    var editable: Boolean = false
        set(value) {
            field = value
            isClickable = value
            isFocusableInTouchMode = value
            if (!value) current = null
        }

    /** Told of what the user types into a blank. */
    var inputListener: PhoneticInputListener? = null

    override fun onCheckIsTextEditor(): Boolean = editable

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        if (editable) inputManager.onCreateInputConnection(this, outAttrs) else super.onCreateInputConnection(outAttrs)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        editable && current != null && inputManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    override fun performClick(): Boolean {
        if (editable && inputRanges.isNotEmpty()) {
            val blank = touched ?: inputRanges.firstOrNull { it.second.text.isBlank() }?.second ?: inputRanges.first().second
            touched = null
            current = blank
            inputManager.targetText = blank.text
            requestFocus()
            context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, 0)
        }
        return super.performClick()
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
        var offset = hanziStart
        if (offset > 0) {
            val pinyinPaint = TextPaint(paint).apply { color = currentTextColor }
            for (line in 0 until layout.getLineForOffset(offset)) {
                canvas.drawText(text, layout.getLineStart(line), layout.getLineVisibleEnd(line), compoundPaddingLeft + layout.getLineLeft(line), extendedPaddingTop + layout.getLineBaseline(line).toFloat(), pinyinPaint)
            }
        }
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
        if (editable && layout != null && event.action == MotionEvent.ACTION_UP) {
            val line = layout.getLineForVertical((event.y - extendedPaddingTop).toInt())
            val offset = layout.getOffsetForHorizontal(line, event.x - compoundPaddingLeft)
            touched = inputRanges.firstOrNull { offset in it.first }?.second
        }
        if (characterClickable && layout != null && event.action == MotionEvent.ACTION_UP) {
            val line = layout.getLineForVertical((event.y - extendedPaddingTop).toInt())
            val offset = layout.getOffsetForHorizontal(line, event.x - compoundPaddingLeft)
            var at = hanziStart
            characters.firstOrNull { ch -> (offset in at until at + ch.text.length).also { at += ch.text.length } }
                ?.let { characterClick?.invoke(this, it) }
            return true
        }
        return characterClickable || super.onTouchEvent(event)
    }
}

/** Told when the user typed into [character], a blank of the text [view] shows. */
fun interface PhoneticInputListener {
    fun onInput(view: PhoneticTextView, character: PhoneticCharacter)
}
