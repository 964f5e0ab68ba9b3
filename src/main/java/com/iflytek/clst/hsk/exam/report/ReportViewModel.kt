package com.iflytek.clst.hsk.exam.report

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.AnswerCardUtil
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.CardItemEntity
import com.iflytek.clst.hsk.exam.entity.ReportEntity
import com.iflytek.clst.hsk.exam.entity.ReportSpecialEntity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ViewState
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.submit

/** The report of a handed-in attempt: score, segment scores and the answer card of its questions. */
class ReportViewModel(bundle: Bundle) : ViewModel() {

    private val repo = ExamRepository()

    val param: QuestionParams = QuestionRouter.getParams(bundle)
    val logicTypes: LogicTypes = LogicTypes.from(param.logicType)

    /** Rows of the report list. */
    val dataSet = dataSetOf()

    private suspend fun examId(): String = param.examinationId.ifBlank { repo.getExaminationId(param.paperId).orEmpty() }

    /** True once the attempt is marked (no writing answer is still being corrected). */
    fun getExamCorrectStatus(): LiveData<Boolean> = liveData { emit(repo.isCorrecting(examId()) == false) }

    /** Loads the report and fills [dataSet]: score, segment scores, then the answer card of [questions]. */
    fun getData(questions: List<QuestionEntity>): LiveData<ReportEntity?> = liveData {
        val report = repo.getReport(param.paperId, examId())
        if (report != null) {
            dataSet.submit {
                clear()
                add(report.asModel())
                add(ReportSpecialEntity(report.segments).asModel())
            }
            val cards = QuestionParser.flatQuestions(questions) { !it.example }.map {
                CardItemEntity(
                    index = it.index,
                    viewState = if (it.corrected()) ViewState.Correct else ViewState.Wrong,
                    segmentType = it.segmentType,
                    partCode = it.partCode,
                    score = it.userScore,
                    disabled = false,
                    answered = it.userAnswer.isNotEmpty(),
                )
            }
            AnswerCardUtil.addAnswerCardList(dataSet, cards, questions, showPercent = true)
        }
        emit(report)
    }
}
