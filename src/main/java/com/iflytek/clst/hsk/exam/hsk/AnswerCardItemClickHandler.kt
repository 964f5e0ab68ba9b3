/*
 * Handles an answer card tap: drops the stored card dialog, jumps to the tapped question index,
 * then logs it.
 */
package com.iflytek.clst.hsk.exam.hsk

class AnswerCardItemClickHandler(private val layer: HSKLogicLayer) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        layer.cardDialog = null
        layer.controller.navigator.jumpToByQuestionIndex(p1)
        HSKLogEvent.postEventClickAnswerCardItem(p1)
    }
}
