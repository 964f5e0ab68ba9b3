package com.iflytek.clst.special_train.api

import android.os.Bundle
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder

/** Unknown answer mode: no questions (the screen shows its error page), nothing is sent. */
class EmptyApiController : AnswerApiController {
    override fun init(bundle: Bundle) {}

    override suspend fun fetchAnswerQuestions() {
        SpecialTrainQuestionDataHolder.innerQuestionList.clear()
        SpecialTrainQuestionDataHolder.flattenQuestionList.clear()
    }

    override suspend fun submitAnswer(question: QuestionEntity): Boolean = false

    override suspend fun submitReport(): Boolean = false

    override fun gotoReport() {}
}
