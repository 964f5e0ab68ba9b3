package com.iflytek.clst.special_train.api

import android.os.Bundle
import com.iflytek.clst.question.QuestionEntity

/**
 * Data flow of one answer mode of the special-training answer screen: where its questions come
 * from (they land in SpecialTrainQuestionDataHolder), where answers go and which report follows.
 */
interface AnswerApiController {
    fun init(bundle: Bundle)

    suspend fun fetchAnswerQuestions()

    /** True when the server took the answer. */
    suspend fun submitAnswer(question: QuestionEntity): Boolean

    suspend fun submitReport(): Boolean

    fun gotoReport()
}
