package com.iflytek.clst.hsk.exam.entity

import com.iflytek.clst.question.PartTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.ViewState

/**
 * One cell of an answer card: the question number [index] and its look ([viewState]: Correct /
 * Wrong in a report, Primary once answered while answering). [score] is the user's score of the
 * question; [disabled] cells cannot be tapped; [isEmptyQuest] cells only fill up a row ([lastOne]
 * the last of them); [marking] questions are still being corrected; [example] cells are examples.
 */
data class CardItemEntity(
    val index: Int,
    val viewState: ViewState,
    val segmentType: SegmentTypes,
    val partCode: PartTypes,
    val score: Float,
    val disabled: Boolean,
    val answered: Boolean = false,
    val isEmptyQuest: Boolean = false,
    val lastOne: Boolean = false,
    val marking: Boolean = false,
    val example: Boolean = false,
) {
    var isLeftLine: Boolean = false
    var isRightLine: Boolean = false
    val corrected: Boolean get() = viewState == ViewState.Correct
    val userScore: Float get() = score
    val isAnswer: Boolean get() = answered
    val state: ViewState get() = viewState
}

/** Header of a part in an answer card, with the part's result ([sectionContent]) in a report. */
data class PartSection(val partType: PartTypes, val sectionContent: String = "")
