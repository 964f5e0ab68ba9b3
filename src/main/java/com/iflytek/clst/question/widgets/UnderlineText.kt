/*
 * Builds an underlined copy of a text by searching it for each listed word and setting an
 * underline span on every match.
 */
package com.iflytek.clst.question.widgets

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

/** [content] with every occurrence of each word of [underline] ("word1,word2" or "|"-separated) underlined. */
internal fun genUnderlineText(content: String, underline: String?): CharSequence {
    val text = SpannableString(content)
    // A full-width comma also separates words. Blanks around words are dropped and empty entries
    // are skipped, so a null or empty list leaves the text plain.
    underline.orEmpty().split(',', '|', '，').map { it.trim() }.filter { it.isNotEmpty() }.forEach { word ->
        var from = content.indexOf(word)
        while (from >= 0) {
            text.setSpan(UnderlineSpan(), from, from + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the end of the match, so "aa" in "aaa" is underlined once.
            from = content.indexOf(word, from + word.length)
        }
    }
    return text
}
