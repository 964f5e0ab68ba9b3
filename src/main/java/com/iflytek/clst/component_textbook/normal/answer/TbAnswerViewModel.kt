package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_textbook.normal.common.TbCommonRepository
import com.iflytek.clst.question.AiLargeModelInfo
import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.HomeworkState
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.WriteTypes
import com.iflytek.clst.question.converter
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Questions of a textbook, homework, practice or class exercise run (the QuestionParams of the
 * route): read from the resource's question file ([QuestionParams.fileName] in the unpacked
 * resource folder) and each answer logged to the server, which keeps the run under [logData]'s guid.
 */
open class TbAnswerViewModel(private val bundle: Bundle) : ViewModel() {

    val params by lazy { QuestionRouter.getParams(bundle) }

    val logicType by lazy { LogicTypes.from(params.logicType) }

    /** The questions (examples left out), numbered from 1; empty when the file cannot be read. */
    val questionList = MutableLiveData<List<QuestionEntity>>()

    /** Grammar pages shown before the questions (none in the question files read here). */
    val grammars: List<QuestionEntity> = emptyList()

    /** -2: start at the beginning. */
    var initialQuestionIndex = -2

    /** The run the answers are logged in; its guid comes with the first logged answer. */
    val logData = RunLog()

    class RunLog(var guid: String? = null)

    private val repository by lazy { TbCommonRepository.getInstance() }

    fun refreshQuestions() {
        viewModelScope.launch {
            questionList.value = withContext(Dispatchers.IO) { runCatching { readQuestions() }.getOrDefault(emptyList()) }
        }
    }

    private suspend fun readQuestions(): List<QuestionEntity> {
        val dir = File(params.dirPath.ifBlank { params.resourceUrl })
        val type = QuestionTypes.from(params.questionTypeCode)
        val options = ConvertOptions(dir, params.resourceCode, params.part, params.segmentCode, type,
            params.topTitle, "", SceneTypes.Answer, logicType)
        options.json = File(dir, params.fileName).readText()
        val list = QuestionParser.filterQuestions(type.converter.convert(options)) { !it.example }.toMutableList()
        // A homework question carries the state of its topic: closed, handed in, or still to do.
        val hwState = when {
            logicType != LogicTypes.HomeWork -> HomeworkState.None
            params.isHwExpired -> HomeworkState.Expired
            params.completed -> HomeworkState.CompletedNotCorrection
            else -> HomeworkState.NotComplete
        }
        list.forEachIndexed { i, q ->
            q.index = i + 1
            q.navTitle = "${i + 1} / ${list.size}"
            q.questions.forEachIndexed { j, sub -> sub.index = j + 1 }
            q.extra.hwState = hwState
            q.extra.homeworkId = if (params.homeworkId != 0) params.homeworkId.toString() else ""
            q.extra.isWrite = q.questionType.options.writeType != WriteTypes.NoWrite
        }
        if (logicType == LogicTypes.HomeWork && params.questionTypeCode == QuestionSymbol.Symbol_1001_selfSetOpen.code && !params.isHwExpired) fillHandedIn(list)
        return list
    }

    /** An open homework topic handed in: its logged answer, whether the teacher has corrected it, and its AI correction. */
    private suspend fun fillHandedIn(list: List<QuestionEntity>) {
        val log = (CommonBusRepository.getInstance().getPreviewExerciseLog(logicType.urlPath, null, params.resourceId, params.topicId) as? KResult.Success)?.data ?: return
        val scoresId = log.info.homework_scores_id
        val finished = scoresId != null && repository.getExerciseIsIsCorrecting(scoresId)?.isFinished == true
        list.zip(log.items.orEmpty()).filter { it.second.answer_result.isNotBlank() }.forEach { (q, item) ->
            q.userAnswer = item.answer_result
            q.userScore = item.total_score
            q.sceneType = SceneTypes.Review
            q.extra.hwState = if (finished) HomeworkState.Finished else HomeworkState.CompletedNotCorrection
            if (item.correction_status != 0) q.aiInfo = AiLargeModelInfo(CorrectionStatus.from(item.correction_status), item.answer_id).apply {
                answerResult = item.answer_result
                homeworkScoresId = scoresId
                isCompleted = if (status == CorrectionStatus.StatusCompleteAI) 1 else 0
            }
        }
    }

    /** Logs one answered (or skipped) question; [isOpenHomeWork]: an open homework question sent for correction. */
    fun postLog(question: QuestionEntity, isOpenHomeWork: Boolean = false): LiveData<KResult<*>> = liveData {
        emit(logAnswer(question, isOpenHomeWork, ""))
    }

    protected suspend fun logAnswer(question: QuestionEntity, isOpenHomeWork: Boolean, exerciseId: String): KResult<*> {
        val right = question.corrected ?: question.questionType.dispatcher.corrected(question)
        val fields = mapOf(
            "exercise_id" to exerciseId,
            "record_id" to (params.recordId ?: ""),
            "guid" to (logData.guid ?: ""),
            "logic_type" to params.logicType,
            "resource_id" to params.resourceId,
            "resource_code" to params.resourceCode,
            "homework_id" to params.homeworkId.toString(),
            "topic_id" to params.topicId.toString(),
            "question_index" to question.index.toString(),
            "question_count" to (questionList.value?.size ?: 0).toString(),
            "answer" to question.userAnswer,
            "skip" to question.skipped.toString(),
            "right" to right.toString(),
            // A spoken answer's score as its card shows it (out of 100; userScore is on the question's own scale).
            "score" to if (question.questionType.isEvaluate()) question.evaluateResource.totalScore.toString() else "",
            "open_homework" to isOpenHomeWork.toString(),
        )
        val result = repository.postExerciseLog(fields)
        if (result is KResult.Success) {
            logData.guid = result.data.guid ?: logData.guid
        }
        return result
    }
}
