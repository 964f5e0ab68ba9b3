/*
 * Decides, in practice mode, whether a move between two questions should be stopped. It returns
 * true when the destination question's segment differs from the view model's current segment. The
 * slide event is posted only for a move that stays inside the segment, while all three segment
 * codes are logged on every call.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.clst.question.QuestionEntity
import com.iflytek.universal.logger.core.Logger

class PracticeSegmentChangeChecker(private val layer: HSKLogicLayer) :
    (QuestionEntity, QuestionEntity) -> Boolean {
    override fun invoke(lastQEntity: QuestionEntity, curQEntity: QuestionEntity): Boolean {
        //练习逻辑：目标题目不在当前分段时拦截
        val segment = layer.viewModel.segmentTypes
        val lastQSegment = lastQEntity.segmentType
        val curQSegment = curQEntity.segmentType
        Logger.i(
            "HSKLogicLayer",
            "Practice curSegment:${segment.segmentCode}, lastQSegment:${lastQSegment.segmentCode}, curQSegment:${curQSegment.segmentCode}"
        )
        val eq = curQSegment == segment
        if (eq) {
            HSKLogEvent.postEventSlideNextOrPrev(lastQEntity, curQEntity)
        }
        return !eq
    }
}
