package com.iflytek.library_business.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows a text in pinyin, syllables separated by spaces, each coloured by its entry of a colour list. */
class PinyinTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Syllable i of [pinyinText] gets colorList[i]; syllables past the list keep the text colour. */
    fun setPinyinText(pinyinText: String, colorList: List<Int>) {
        val out = SpannableStringBuilder()
        pinyinText.split(' ').forEachIndexed { i, syllable ->
            if (i > 0) out.append(' ')
            val start = out.length
            out.append(syllable)
            colorList.getOrNull(i)?.let { out.setSpan(ForegroundColorSpan(it), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        text = out
    }
}
