package com.iflytek.library_business.helper

import com.iflytek.library_business.utils.parseHtml

/** Texts to read aloud as the learner sees them. */
object PinyinTextHelper {
    /** [text] may be HTML (an evaluation result colours each word by its score). */
    fun convert(text: String): CharSequence = text.parseHtml()
}
