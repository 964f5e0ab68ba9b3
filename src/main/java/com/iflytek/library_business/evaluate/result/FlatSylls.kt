package com.iflytek.library_business.evaluate.result

import com.iflytek.library_business.evaluate.chinese.XFCSentence
import com.iflytek.library_business.evaluate.chinese.XFCSyll

/** The syllables of all the sentences' words, in reading order. */
fun List<XFCSentence>.flatSylls(): List<XFCSyll> = flatMap { s -> s.words.orEmpty().flatMap { it.sylls.orEmpty() } }
