package com.iflytek.library_business.extensions

import com.iflytek.library_business.app.CategoryOfEvaluate

/**
 * The recording time (seconds) of an item whose limit is this value: an item without a limit
 * (0 or less) gets its [category]'s: a word 5 s, a sentence 15 s, a passage 120 s.
 */
fun Int.protectLimitTime(category: String): Int = if (this > 0) this else when (category) {
    CategoryOfEvaluate.ReadChapter.type -> 120
    CategoryOfEvaluate.ReadSentence.type -> 15
    else -> 5
}
