package com.iflytek.clst.component_aicourse

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.gson.JsonObject
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AITestingLog
import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionGroup
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionReportEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionStatistic
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.converter
import com.iflytek.library_business.net.KResult
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.submit
import java.io.File

/** The head of a course test's report: lessons tested, lessons not mastered, stars, the recommendation. */
class TestingStatistic(val log: AITestingLog)

/** One lesson of a course test's report, expandable to its questions. */
class ReportExpandSection(val lessonId: Int, val title: String, val score: Int, val starCount: Float, val questions: List<KModel>)

/**
 * The AI course report's data (the attempt params.guid): its questions with the answers given, and
 * the rows the report shows (a course test: its log and one section per lesson; a lesson practice
 * or recommendation: the score and the questions).
 */
class AIReportViewModel(private val bundle: Bundle) : ViewModel() {

    val params: QuestionParams by lazy { QuestionRouter.getParams(bundle) }

    val logicType: LogicTypes by lazy { LogicTypes.from(params.logicType) }

    val dataSet = dataSetOf()

    /** The attempt's questions, answered; empty when the report could not be fetched or read. */
    val questionList: LiveData<List<QuestionEntity>> = liveData {
        val result = AICourseRepository.instance.fetchReport(params.guid ?: "")
        if (result !is KResult.Success) {
            emit(emptyList())
            return@liveData
        }
        val report = result.data
        val list = try {
            QuestionTypes.default.converter.convert(
                ConvertOptions(
                    File(""), "index.json", 0, "",
                    questionType = QuestionTypes.default,
                    topTitle = params.topTitle,
                    topSubTitle = "",
                    sceneType = SceneTypes.Report,
                    logicType = logicType,
                ).apply { json = JsonObject().apply { add("questions", report.questions) }.toString() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        QuestionParser.makeupTopQuestions(list.toMutableList())
        val answers = report.answers.associateBy { it.question_id }
        QuestionParser.flatQuestions(list).forEachIndexed { index, question ->
            question.index = index + 1
            question.score = 100F
            val answer = answers[question.id] ?: return@forEachIndexed
            question.userScore = if (answer.right) 100F else 0F
            question.questionType.dispatcher.setAnswer(question, answer.answer, SceneTypes.Report)
        }
        dataSet.submit {
            clear()
            if (logicType == LogicTypes.AICourseTesting) {
                add(TestingStatistic(report.log).asModel())
                report.lessons.forEach { lesson ->
                    val questions = list.filter { it.id in lesson.question_ids }
                    add(ReportExpandSection(lesson.lesson_id, lesson.title, lesson.score, lesson.star_count, rowsOf(questions)).asModel())
                }
            } else {
                add(QuestionStatistic(QuestionParser.flatQuestions(list).size, report.score.toFloat()).asModel())
                addAll(rowsOf(list))
            }
        }
        emit(list)
    }

    /** The report rows of [questions]: a group's head and its questions, or the question itself. */
    private fun rowsOf(questions: List<QuestionEntity>): List<KModel> = questions.flatMap { question ->
        if (question.questionType.options.group) {
            listOf(QuestionGroup(question).asModel()) +
                question.questions.map { QuestionReportEntity(it).asModel(it.questionType.symbol.type) }
        } else {
            listOf(QuestionReportEntity(question).asModel(question.questionType.symbol.type))
        }
    }
}
