/*
 * Value type pairing a mock level with its name, icon and write-part flag.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.clst.question.examination.MockLevelTypes

data class PracticePartType(
    val showWritePart: Boolean,
    val mockLevelType: MockLevelTypes,
    val icon: String,
    val mockLevelName: String
)
