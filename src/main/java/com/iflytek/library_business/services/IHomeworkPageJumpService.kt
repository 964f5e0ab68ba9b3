package com.iflytek.library_business.services

/**
 * Homework pages opened from other modules (pushes, messages, the one-shot homework route),
 * provided through TheRouter.
 */
interface IHomeworkPageJumpService {
    /** Opens the topic list of homework [homeworkId]; [msgId] is the message it came from (0: none). */
    fun jumpHomeworkPreviewDetail(homeworkId: Int, msgId: Int)
}
