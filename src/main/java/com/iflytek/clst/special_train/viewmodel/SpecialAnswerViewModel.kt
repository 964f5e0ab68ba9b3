/*
 * Runs an answering screen whose settings are read lazily from the bundle. An answer-mode string
 * picks the API controller that loads questions, submits answers and opens the report.
 * refreshQuestions fills the shared question holder, copies its list, sets initialQuestionIndex
 * and only then publishes the list through questionList, so observers can read the index when the
 * list arrives.
 */
package com.iflytek.clst.special_train.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.api.AiCourseTestApiController
import com.iflytek.clst.special_train.api.AnswerApiController
import com.iflytek.clst.special_train.api.EmptyApiController
import com.iflytek.clst.special_train.api.ErrorNoteApiController
import com.iflytek.clst.special_train.api.SpecialTrainApiController
import com.iflytek.clst.special_train.utils.SpecialQuestionParser
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.library_business.net.KResult
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.launch

class SpecialAnswerViewModel(private val bundle: Bundle) : ViewModel() {

    val params: QuestionParams by lazy {
        QuestionRouter.getParams(bundle)
    }
    val sceneTypes: SceneTypes by lazy {
        SceneTypes.from(params.sceneTypes)
    }
    private val answerMode by lazy {
        // A missing key gives an empty string to AnswerMode.from, and any mode other than the
        // three matched below falls through to EmptyApiController.
        val mode = bundle.getString("Special_answer_mode", "")
        AnswerMode.from(mode)
    }

    private val answerApi: AnswerApiController by lazy {
        val controller = when (answerMode) {
            AnswerMode.SpecialTrain -> SpecialTrainApiController()
            AnswerMode.ErrorNote -> ErrorNoteApiController()
            AnswerMode.AiCourseTest -> AiCourseTestApiController()
            else -> EmptyApiController()
        }
        // The controller is initialized with the same bundle once, on the first access to
        // answerApi, before any fetch, submit or report call.
        controller.init(bundle)

        controller
    }

    /**
     * 用于标记初始化时需要定位到的指定题目
     * -2表示未定位
     * -3表示一道需要答题的题都没有
     */
    var initialQuestionIndex = -2

    val questionList = MutableLiveData<List<QuestionEntity>>()

    fun refreshQuestions() {
        viewModelScope.launch {
            // questionList is assigned only after fetchQuestion has already updated
            // initialQuestionIndex.
            val list = fetchQuestion()
            questionList.value = list
        }
    }

    private suspend fun fetchQuestion(): List<QuestionEntity> {
        // api
        if (sceneTypes == SceneTypes.Answer) {
            // Both branches fill SpecialTrainQuestionDataHolder instead of returning a list, and
            // the copy below is read from that holder.
            answerApi.fetchAnswerQuestions()
        } else {
            SpecialTrainQuestionDataHolder.fetchReportQuestionList()
        }
        // A new list is made, so the published list is a separate object from the holder's list.
        val list = SpecialTrainQuestionDataHolder.questionList.toMutableList()
        // Matches the question whose index equals params.submitPosti; when submitPosti is null,
        // nothing matches and the target is null.
        val target = SpecialQuestionParser.findQuestion(list) {
            params.submitPosti != null && it.index == params.submitPosti
        }
        // AiCourseTest 模式下定位到第一道可作答的题
        if (answerMode == AnswerMode.AiCourseTest) {
            val target = list.indexOfFirst {
                // 第一道可编辑的题
                it.sceneType?.editable == true || it.sceneType == null
            }
            initialQuestionIndex = if (target >= 0) {
                // Stored one-based: an editable question at position 0 gives 1, and no editable
                // question gives -3.
                target + 1
            } else {
                -3
            }
            Logger.d("AnswerDebug", "AiCourseTest fetchQuestion target:$target" +
                    " initialQuestionIndex:$initialQuestionIndex")
        } else {
            Logger.d("AnswerDebug", "fetchQuestion target:${target?.index}")
            // Other modes use the matched question's own index field, or -2 when nothing matched.
            initialQuestionIndex = target?.index ?: -2
        }
        return list
    }

    fun postLog(
        question: QuestionEntity,
        isOpenHomeWork: Boolean = false
    ): LiveData<KResult.Success<String>> = liveData {
        // TODO 上传信息
        emit(KResult.Success("上报日志成功"))
    }

    /**
     * 提交答案
     */
    fun submitAnswer(question: QuestionEntity, onSubmitFinished: () -> Unit) {
        viewModelScope.launch {
            answerApi.submitAnswer(question)
            // Runs only after submitAnswer returns without throwing, inside viewModelScope.
            onSubmitFinished()
        }
    }

    fun openReport() {
        // Uses the same controller chosen by mode, so unmatched modes call EmptyApiController.
        answerApi.gotoReport()
    }
}
