package com.iflytek.library_business.extensions

import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.iflytek.library_business.app.CategoryOfEvaluate

/**
 * The shortest recording (seconds) that may be finished by hand for an evaluation [category]:
 * a word 1 s, a sentence 2 s, a passage 3 s.
 */
fun checkMinRecordTime(category: String): Int = when (category) {
    CategoryOfEvaluate.ReadChapter.type -> 3
    CategoryOfEvaluate.ReadSentence.type -> 2
    else -> 1
}

/** What the user is told when finishing a recording of [category] before [checkMinRecordTime]. */
fun minRecordTimePrompt(category: String): String =
    String.format(getString(R.string.bus_record_min_time_prompt), checkMinRecordTime(category))
