/*
 * Supplies the question flow for an AI course test through AnswerApiController. init reads the
 * textbook id and answer mode from the bundle and starts the shared answer timer.
 * fetchAnswerQuestions loads the course detail, keeps its question JSON, session id, question ids
 * and earlier answers, and passes them to SpecialTrainQuestionDataHolder to parse and merge.
 * submitAnswer posts one question under the stored session id, and gotoReport opens a Flutter
 * result page. Calls must go init, then fetch, then submit or report; otherwise the empty default
 * ids are sent.
 */
package com.iflytek.clst.special_train.api

import android.os.Bundle
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.entities.ReportQuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAiCourseAnswerResult
import com.iflytek.clst.special_train.utils.SpecialQuestionParser
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger

/**
 * aiCourse的试题数据流
 */
class AiCourseTestApiController :AnswerApiController{

    private val TAG = "AiCourseTestApiController"

    private val repo :SpecialTrainRepository by lazy {
        SpecialTrainRepository()
    }

    private var textbookId = ""
    private var answerMode = ""
    private var mBundle:Bundle = Bundle()
    private var params: QuestionParams? = null

    /**
     * Set only by a successful innerFetchQuestions; stays empty until then and keeps its old value
     * if a later fetch fails.
     */
    internal var sessionId = ""
    internal var questionJson = ""
    internal val questionIds: MutableList<Long> = mutableListOf<Long>()
    internal val userAnswers :MutableList<ReportQuestionAnswerEntity>  = mutableListOf()

    override fun init(bundle: Bundle) {
        this.mBundle = bundle
        this.textbookId = bundle.getString("Special_textbook_id","")
        this.answerMode = bundle.getString("Special_answer_mode","")
        this.params = QuestionRouter.getParams(bundle)
        Logger.d(TAG,"init textbookId:$textbookId answerMode:$answerMode")
        SpecialTrainQuestionDataHolder.recordTimeStart()
    }

    /**
     * A failed detail request is not reported here: the list is still parsed from whatever the
     * fields already hold.
     */
    override suspend fun fetchAnswerQuestions() {
        this.innerFetchQuestions()
        val sceneTypes = SceneTypes.Answer.type.let { SceneTypes.from(it) }
        SpecialTrainQuestionDataHolder.parseAnswerQuestionList(
            sceneTypes = sceneTypes,
            json = questionJson,
            questionIds = questionIds
        )
        // With no earlier answers there is nothing to merge, so the parsed list stays as it is.
        if(userAnswers.isEmpty()){
            return
        }
        SpecialTrainQuestionDataHolder.mergeAiCourseAnswer(userAnswers)
    }

    override suspend fun submitAnswer(question: QuestionEntity): Boolean {
        val param = SpecialQuestionParser.makeAiCourseSubmitParam(sessionId,question)
        val result = repo.submitAiCourseAnswer(param)
        // Restarts the timer after every submit, whether or not it succeeded, so the next question
        // is timed from this point.
        SpecialTrainQuestionDataHolder.recordTimeStart()
        // Holds the decoded result only for the debug log; the return value depends on isSuccess
        // alone.
        var data:SubmitAiCourseAnswerResult? = null

        result.success {
            data = it
        }
        Logger.d(TAG,"submitAnswer data:$data")
        return result.isSuccess
    }

    override suspend fun submitReport(): Boolean {
        // Always returns false and sends nothing.
        return false
    }

    override fun gotoReport() {
        Logger.d(TAG,"gotoReport textbookId:$textbookId sessionId:$sessionId")
        RouterKt.pushFlutter2("/course/test/result"){
            putString("sessionId",sessionId)
            putString("textbookId",textbookId)
        }
    }


    private suspend fun innerFetchQuestions(){
        val result = repo.getAiCourseQuestionDetail(textbookId)
        // A successful call with a null detail resets every field to empty.
        result.success { detail ->
            questionJson = detail?.hskQuestionJson ?: ""
            sessionId = detail?.practiseSessionId.orEmpty()

            // Clearing first makes a repeated fetch replace the ids rather than append to them.
            questionIds.run {
                clear()
                addAll(detail?.questionIds.orEmpty())
            }

            userAnswers.run {
                clear()
                addAll(detail?.questionAnswers.orEmpty())
            }
        }
    }
}
