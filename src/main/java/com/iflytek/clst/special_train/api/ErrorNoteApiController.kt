/*
 * Runs an error-note practice session through the AnswerApiController steps. `init` reads the
 * type, sub-type and part id from the bundle and starts the timer. `fetchAnswerQuestions` loads
 * the questions for the sub-type and passes their JSON and ids to SpecialTrainQuestionDataHolder.
 * `submitAnswer` sends each answer with the elapsed time and the session id from the fetch.
 * `gotoReport` reuses that session id and the bundle, so the fetch must come before submitting or
 * reporting.
 */
package com.iflytek.clst.special_train.api

import android.os.Bundle
import com.iflytek.clst.question.AiLargeModelInfo
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.utils.SpecialQuestionParser
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger

class ErrorNoteApiController : AnswerApiController {

    private val repo: SpecialTrainRepository by lazy { SpecialTrainRepository() }

    private var params: QuestionParams? = null
    private var questionType = ""
    private var questionSubType = ""
    private var partId = ""
    private var mBundle: Bundle = Bundle()

    var sessionId = ""
    var questionJson = ""
    val questionIds = mutableListOf<Long>()
    /**
     * This must run first, because the timer it starts is what the first answer's duration is
     * measured from.
     */
    override fun init(bundle: Bundle) {
        mBundle = bundle
        questionType = bundle.getString("Special_question_type", "")
        questionSubType = bundle.getString("Special_question_sub_type", "")
        partId = bundle.getString("Special_part_id", "")
        params = QuestionRouter.getParams(bundle)
        SpecialTrainQuestionDataHolder.recordTimeStart()
    }

    override suspend fun fetchAnswerQuestions() {
        val result = repo.getErrorNoteQuestions(questionSubType)
        result.success { data ->
            questionJson = data?.hskQuestionJson ?: ""
            sessionId = data?.practiseSessionId ?: ""
            questionIds.clear()
            // An id that cannot be parsed becomes -1, so "12" gives 12 and "x" gives -1, and the
            // list keeps one entry per id.
            questionIds.addAll(data?.questionIds?.map { it.toLongOrNull() ?: -1L } ?: emptyList())
        }

        // Parsing runs even if the request failed, using whatever questionJson already held, which
        // is empty on the first call.
        SpecialTrainQuestionDataHolder.parseAnswerQuestionList(
            SceneTypes.from(SceneTypes.Answer.type), questionJson, questionIds
        )
    }

    override suspend fun submitAnswer(question: QuestionEntity): Boolean {
        val time = SpecialTrainQuestionDataHolder.getSpecialTrainDuration()
        val param =
            SpecialQuestionParser.makeErrorNoteSubmitParam(sessionId, question, time)
        val result = repo.submitErrorNoteAnswer(param)
        // The timer restarts after every submit, whether or not it succeeded, so each answer's
        // time counts from the previous submit.
        SpecialTrainQuestionDataHolder.recordTimeStart()

        result.success { data ->
            if (data != null) {
                val answerItem = data.answerItems?.firstOrNull()
                // Only large-model questions switch to review with a correcting status; a missing
                // or unparsable log id becomes -1.
                if (question.questionType.isUseLargeModel) {
                    val answerLogId = answerItem?.answerLogId?.toLongOrNull() ?: -1L
                    question.sceneType = SceneTypes.Review
                    question.aiInfo = AiLargeModelInfo(
                        CorrectionStatus.StatusCorrecting,
                        answerLogId
                    )
                }
            }
        }
        // The result is true when the request succeeded, even if the data was null.
        return result.isSuccess
    }

    override suspend fun submitReport(): Boolean {
        return false
    }

    override fun gotoReport() {
        Logger.d("DevTag", "gotoReport questionType:$questionType sessionId:$sessionId")
        
        // No report is opened while any question uses the large model
        val questions = SpecialTrainQuestionDataHolder.getFlattenQuestionList()
        // One large-model question anywhere in the flattened list is enough to skip navigation.
        val needWait = questions.any { it.questionType.isUseLargeModel }
        if (needWait) return
        
        RouterKt.push("/skill_up_b/special_train_report") {
            putAll(mBundle)
            putString("Special_session_id", sessionId)
        }
    }
}
