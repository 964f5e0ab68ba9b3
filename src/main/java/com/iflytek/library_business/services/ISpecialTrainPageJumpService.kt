package com.iflytek.library_business.services

/**
 * Special training module entry, provided through TheRouter.
 */
interface ISpecialTrainPageJumpService {
    fun jumpAnswerPageFromAiCoursePage(textbookId: String)
}
