/*
 * One group of recite words, built by ReciteWordViewModel, with background index and focus flag.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.ReciteWord

data class ReciteWordSection(
    val list: List<ReciteWord> = emptyList(),
    val bgIndex: Int = 0,
    val needFocus: Boolean = false
)
