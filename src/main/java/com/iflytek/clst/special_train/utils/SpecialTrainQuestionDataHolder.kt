package com.iflytek.clst.special_train.utils

import com.iflytek.clst.question.AiLargeModelInfo
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.entities.ReportQuestionAnswerEntity
import com.iflytek.library_business.api.CorrectionStatus

/**
 * Questions of the current special-training session, shared by the answer screen, the report and
 * the essay history: [innerQuestionList] the top-level pages, [flattenQuestionList] every single
 * question (children of groups in place of the groups), numbered 1..n.
 */
object SpecialTrainQuestionDataHolder {

    val innerQuestionList = mutableListOf<QuestionEntity>()
    val flattenQuestionList = mutableListOf<QuestionEntity>()

    val questionList: List<QuestionEntity> get() = innerQuestionList

    private var timeStart = System.currentTimeMillis()

    @JvmName("flattenQuestions")
    fun getFlattenQuestionList(): List<QuestionEntity> = flattenQuestionList

    /** Starts timing the next answer. */
    fun recordTimeStart() {
        timeStart = System.currentTimeMillis()
    }

    /** Seconds since [recordTimeStart]. */
    fun getSpecialTrainDuration(): Int = ((System.currentTimeMillis() - timeStart) / 1000).toInt()

    suspend fun parseAnswerQuestionList(sceneTypes: SceneTypes, json: String, questionIds: List<Long>): Boolean =
        parseAnswerQuestionList(json, questionIds, sceneTypes)

    /** Numbers the single questions in order and gives each its "n / total" title. */
    fun makeupTopQuestions(list: List<QuestionEntity>) {
        list.forEachIndexed { i, q ->
            q.index = i + 1
            q.navTitle = "${i + 1} / ${list.size}"
        }
    }

    /** The questions already held (parsed by the report or the history) are shown for review. */
    suspend fun fetchReportQuestionList() {
        innerQuestionList.forEach { it.sceneType = SceneTypes.Review }
        flattenQuestionList.forEach { it.sceneType = SceneTypes.Review }
    }

    /** Puts the saved answers on their questions (matched by question id and number) for review. */
    fun mergeAnswer(answers: List<ReportQuestionAnswerEntity>) = merge(answers, reviewAll = true)

    private fun merge(answers: List<ReportQuestionAnswerEntity>, reviewAll: Boolean) {
        if (reviewAll) innerQuestionList.forEach { it.sceneType = SceneTypes.Review }
        flattenQuestionList.forEach { q ->
            if (reviewAll) q.sceneType = SceneTypes.Review
            val a = answers.firstOrNull { it.questionId == q.specialTrainQuestionId && it.subQuestionIndex == q.index }
                ?: return@forEach
            q.sceneType = SceneTypes.Review
            val given = a.answer.orEmpty()
            if (q.options.isNotEmpty() && given.isNotEmpty()) QuestionParser.selectOption(q, given) else q.setAnswerStatus(given)
            q.corrected = a.judge == 1
            a.scores?.let { q.userScore = it }
            if (q.questionType.isUseLargeModel) {
                q.aiInfo = AiLargeModelInfo(CorrectionStatus.from(a.correctionStatus), a.answerLogId?.toLongOrNull() ?: -1L)
                q.isShowNewLogic = true
            }
        }
    }

    fun mergeErrorNoteAnswer(answers: List<ReportQuestionAnswerEntity>) = mergeAnswer(answers)

    /** An AI-course test goes on: only the questions answered before are locked. */
    fun mergeAiCourseAnswer(answers: List<ReportQuestionAnswerEntity>) = merge(answers, reviewAll = false)
}
