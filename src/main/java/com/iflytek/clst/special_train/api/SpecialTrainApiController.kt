/*
 * Runs one special-training answer session: it reads the training settings from a Bundle, fetches
 * the questions, submits answers one at a time and opens the report screen. The repository results
 * fill the shared session id, question JSON and question id list. SpecialTrainQuestionDataHolder
 * parses those into questions and tracks the answer timer. The expected order is init, then
 * fetchAnswerQuestions, then submitAnswer for each question, then gotoReport.
 */
package com.iflytek.clst.special_train.api

import android.os.Bundle

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.question.AiLargeModelInfo
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.utils.SpecialQuestionParser
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger

class SpecialTrainApiController :
    AnswerApiController {

    private val repo by lazy { SpecialTrainRepository() }
    private var trainType: String = ""
    private var questionType: String = ""
    private var questionSubType: String = ""
    private var partId: String = ""
    private var partCode: String = ""
    private var isIntelligent: Boolean = false
    /**
     * Keeps the whole launch Bundle so gotoReport can pass every launch key on to the report
     * screen.
     */
    private var mBundle: Bundle = Bundle()
    /**
     * The session id, question JSON and id list start empty and are only replaced by a successful
     * fetch in innerFetchQuestions.
     */
    internal var sessionId = ""
    internal var questionJson: String = ""
    internal val questionIds = mutableListOf<Long>()
    private var params: QuestionParams? = null

    /**
     * Must run before fetching, because innerFetchQuestions reads these fields. It also starts the
     * timer that the first submitAnswer measures.
     */
    override fun init(bundle: Bundle) {
        mBundle = bundle
        trainType = bundle.getString("Special_train_type", "")
        questionType = bundle.getString("Special_question_type", "")
        questionSubType = bundle.getString("Special_question_sub_type", "")
        partId = bundle.getString("Special_part_id", "")
        partCode = bundle.getString("Special_part_code", "")
        isIntelligent = bundle.getBoolean("Special_is_intelligent")
        params = QuestionRouter.getParams(bundle)
        SpecialTrainQuestionDataHolder.recordTimeStart()
    }

    /**
     * The parse runs even if the fetch failed. It then gets whatever questionJson and questionIds
     * already hold, which before any success is an empty string and an empty list.
     */
    override suspend fun fetchAnswerQuestions() {
        innerFetchQuestions()
        SpecialTrainQuestionDataHolder.parseAnswerQuestionList(
            SceneTypes.from(SceneTypes.Answer.type),
            questionJson,
            questionIds
        )
    }

    override suspend fun submitAnswer(question: QuestionEntity): Boolean {
        val answerDuration = SpecialTrainQuestionDataHolder.getSpecialTrainDuration()
        // Durations of an hour or more are submitted as 0
        val answerTime = if (answerDuration >= 3600) 0 else answerDuration
        val params = SpecialQuestionParser.makeSubmitParam(this.sessionId, question, answerTime)
        val res = repo.submitAnswer(params)
        // The timer restarts after every submit, whether it succeeded or not, so the next answer's
        // duration counts from this point.
        SpecialTrainQuestionDataHolder.recordTimeStart()
        var submitAnswerResult: SpecialTrainSubmitAnswerResult? = null
        res.success {
            submitAnswerResult = it
        }
        submitAnswerResult?.let { result ->
            val firstItem = result.answerItems?.firstOrNull()
            // Large-model questions switch to the review scene with a "correcting" status. A
            // missing or non-numeric answer log id on the first answer item becomes -1.
            if (question.questionType.isUseLargeModel) {
                val logId = firstItem?.answerLogId?.toLongOrNull() ?: -1L
                question.sceneType = SceneTypes.Review
                question.aiInfo = AiLargeModelInfo(CorrectionStatus.StatusCorrecting, logId)
                question.isShowNewLogic = true
            }
        }
        return res.isSuccess
    }

    override suspend fun submitReport(): Boolean {
        // No report submit is done here; it always returns false.
        return false
    }

    override fun gotoReport() {
        Logger.d("TrainDebug", "gotoReport questionType:$questionType sessionId:$sessionId")
        // The report flag is true if any question in the flattened list uses the large model.
        val hasAiCorrect = SpecialTrainQuestionDataHolder.getFlattenQuestionList().any { question ->
            question.questionType.isUseLargeModel
        }
        RouterKt.push("/skill_up_b/special_train_report") {
            putAll(mBundle)
            putString("Special_session_id", sessionId)
            if (hasAiCorrect) {
                putBoolean("Special_report_with_ai_correct", true)
            } else {
                putBoolean("Special_report_with_ai_correct", false)
            }
        }

    }

    private suspend fun innerFetchQuestions() {
        // An intelligent session asks the AI endpoint with only the question type. Otherwise the
        // sub-type and part id are also sent.
        val result = if (isIntelligent) {
            repo.getSpecialTrainQuestionsByAi(questionType)
        } else {
            repo.getSpecialTrainQuestionsByType(questionType, questionSubType, partId)
        }
        result.success { data ->
            questionJson = data?.hskQuestionJson ?: ""
            sessionId = (data?.sessionId ?: "").toString()
            questionIds.clear()
            questionIds.addAll(data?.questionIds ?: emptyList())
        }
        // The event is logged even when the fetch failed. In that case it carries the previous or
        // empty session id.
        Analysis.logEvent2(
            "hsk_special_click",
            mapOf(
                "module" to trainType,
                "question_type" to questionSubType,
                "question_part" to partCode,
                "seesion_id" to sessionId
            )
        )
    }
}
