/*
 * Runs special training. The view model loads a question list: an empty list shows the error
 * layout, and any other list goes to the base controller with the start index and scene. Each
 * answer is logged first and then submitted. A recording that has been scored is marked done and
 * saved as the answer. When every question has been answered or skipped, the Answer scene opens a
 * report and then closes the activity.
 */
package com.iflytek.clst.special_train.logic

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.question.IQuestionDispatcher
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.RenderTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.special_train.viewmodel.SpecialAnswerViewModel
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ViewModelFactory

/**
 * 专项训练
 */
internal class SpecialLogicLayer : BaseSpecialTrainLogicLayer() {


    companion object {
        fun newInstance(args: Bundle): SpecialLogicLayer {
            val logicLayer = SpecialLogicLayer()
            logicLayer.arguments = args
            return logicLayer
        }
    }

    /**
     * Built on first use from the layer's arguments, so they must be set before then, as
     * newInstance does. It is added as a lifecycle observer only if it implements
     * LifecycleObserver.
     */
    val viewModel: SpecialAnswerViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments))[SpecialAnswerViewModel::class.java].apply {
            if (this is LifecycleObserver)
                lifecycle.addObserver(this)
        }
    }

    override fun setup() {
        super.setup()
        // The observer is attached before refreshQuestions, so the refreshed list reaches it.
        viewModel.questionList.observe(this) {
            if (it.isEmpty()) {
                //一道题目都没有,直接置为错误页面
                setErrorLayout()
            } else {
                //已被委托处理
                setupControllerWithScene(it, viewModel.initialQuestionIndex, viewModel.sceneTypes)
            }
        }
        viewModel.refreshQuestions()
    }

    override fun onQuestionAllAnsweredOrSkipped() {
        // Only the Answer scene opens a report. Every other scene just closes.
        if (viewModel.sceneTypes != SceneTypes.Answer) {
            finishActivity()
            return
        }
        viewModel.openReport()
        finishActivity()
    }

    override fun parseQuestionAnswer(
        question: QuestionEntity,
        skip: Boolean,
        postFinishCallback: (res: KResult<*>) -> Unit
    ) {
        val livePostResult = viewModel.postLog(question)
        // When the log post returns, the callback runs only for question types that don't use the
        // large model. The answer is then submitted, and when that finishes the progress bar is
        // hidden, the previous and next buttons are turned back on, and the widget renders
        // PostEnd.
        livePostResult.observe(this) {
            //默认情况下各个模块最终在这里执行回调
            if (!question.questionType.isUseLargeModel)
                postFinishCallback(it)
            viewModel.submitAnswer(question) {
                //显示出上下提交按钮
                bindingView.progressbar.visibility = View.GONE
                setPreviousAndNextButtonState(true)
                currentQuestionWidget?.render(RenderTypes.PostEnd)
            }
        }
    }

    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        super.onQuestionAnswerUpdate(question)
        if (question.questionType.isAudioEvaluate()) {
            // The null answer makes setAnswer store the recording path.
            question.evaluateResource.state = StateOfEvaluate.Done
            question.questionType.dispatcher.setAnswer(question, null, SceneTypes.Answer)
            onQuestionAnswered(question, false)
        }
    }

    override fun onGrammarViewEnd() {

    }
}

/** Takes [answer] as the question's answer (an evaluated recording keeps its recorded file). */
private fun IQuestionDispatcher.setAnswer(question: QuestionEntity, answer: String?, sceneTypes: SceneTypes) {
    question.sceneType = sceneTypes
    // A null answer falls back to the evaluation recording path.
    question.setAnswerStatus(answer ?: question.evaluateResource.recordPath)
}
