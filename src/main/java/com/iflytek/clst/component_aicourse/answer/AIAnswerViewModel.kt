package com.iflytek.clst.component_aicourse.answer

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.gson.JsonObject
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AIKeTangLog
import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.converter
import com.iflytek.library_business.net.KResult
import java.io.File

/**
 * The AI course answer screen's data: the attempt's questions from the server (a lesson practice,
 * a course test or a recommendation, as params.logicType says), its answers handed in one by one,
 * and the stars earned.
 */
class AIAnswerViewModel(private val bundle: Bundle) : ViewModel() {

    private val repo = AICourseRepository.instance

    private val params: QuestionParams by lazy { QuestionRouter.getParams(bundle) }

    /** The attempt's id on the server. */
    var guid: String = ""
        private set

    /** The course test's introduction shown before it starts. */
    var prepareIntro: String = ""
        private set

    /** Where an attempt that goes on starts (the first question not answered). */
    var initialQuestionIndex: Int = 0
        private set

    /** The attempt's questions; empty when they could not be fetched or read. */
    val questionList = liveData<List<QuestionEntity>> {
        val result = repo.fetchAnswerQuestions(params.logicType, params.courseId, params.lessonId, params.restart)
        if (result !is KResult.Success) {
            emit(emptyList())
            return@liveData
        }
        val paper = result.data
        guid = paper.guid
        prepareIntro = paper.prepare_intro
        val list = try {
            QuestionTypes.default.converter.convert(
                ConvertOptions(
                    File(""), "index.json", 0, "",
                    questionType = QuestionTypes.default,
                    topTitle = params.topTitle,
                    topSubTitle = "",
                    sceneType = SceneTypes.Answer,
                    logicType = LogicTypes.from(params.logicType),
                ).apply { json = JsonObject().apply { add("questions", paper.questions) }.toString() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        var index = 1
        list.forEach {
            if (it.questions.isEmpty()) {
                it.index = index++
            } else {
                for (q in it.questions) q.index = index++
            }
        }
        // The lesson is one part: its last question closes it with the stars earned.
        list.lastOrNull()?.extra?.lastOfPart = true
        initialQuestionIndex = paper.initial_index.coerceIn(0, (list.size - 1).coerceAtLeast(0))
        QuestionParser.makeupTopQuestions(list.toMutableList())
        emit(list)
    }

    /** Hands in [question]'s answer (none when [skip]). */
    fun submitQuestion(question: QuestionEntity, skip: Boolean): LiveData<KResult<*>> = liveData {
        emit(repo.submitAnswer(guid, question.id, if (skip) "" else question.userAnswer, skip))
    }

    /** The stars earned so far, null when they could not be fetched. */
    fun getKeTangLogs(@Suppress("UNUSED_PARAMETER") question: QuestionEntity): LiveData<AIKeTangLog?> = liveData {
        emit((repo.fetchKeTangLog(guid) as? KResult.Success)?.data)
    }
}
