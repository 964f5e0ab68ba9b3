/*
 * Drives a classroom exercise answering screen on top of the shared answer logic layer. setup
 * starts an optional countdown from the exercise duration and observes the view model's question
 * list. When the countdown ends it shows a blocking submit dialog and posts every question, and a
 * successful post opens the report. Single questions are posted through postQuestionAnswer, and
 * each successful post or full completion broadcasts a refresh event for the exercise list. When
 * grammar items exist they may be shown first, and onGrammarViewEnd then switches the controller
 * to the question list.
 */
package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.ui.BaseAnswerLogicLayer
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.RxTimer
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus

class ClassExerciseLogicLayer: BaseAnswerLogicLayer() {
    companion object {

        /**
         * The bundle set here is what ViewModelFactory receives when the view model is first
         * accessed.
         */
        fun newInstance(args: Bundle): ClassExerciseLogicLayer {
            return ClassExerciseLogicLayer().apply {
                arguments = args
            }
        }
    }

    /**
     * Created on first access; if the view model is a LifecycleObserver it is registered once
     * against this layer's lifecycle.
     */
    private val viewModel: ClassExerciseViewModel by lazy {
        val vm = ViewModelProvider(this, ViewModelFactory(arguments))[ClassExerciseViewModel::class.java]
        if (vm is LifecycleObserver) {
            lifecycle.addObserver(vm)
        }
        vm
    }
    private val mTimer = RxTimer()
    internal val dialog = ClassExerciseSubmitDialog()

    override fun setup() {
        super.setup()

        // 是否是限时考试
        mTimer.release()
        mTimer.setCountDownListener {
            val title = getString(com.iflytek.library_business.R.string.bus_seconds_remained) + it + "s"
            // The remaining-time title is only logged, and only for values below 10.
            if (it < 10) {
                Logger.d("ClassExerciseLogicLayer", "自动提交倒计时：$title")
            }
        }
        // On time-out the dialog blocks the user until postAllQuestion reports back; on failure
        // the dialog just closes and the screen stays open.
        mTimer.setCountDownFinishedListener {
            dialog.show(ctx.fragmentManager, "ClassExerciseSubmitDialog")
            viewModel.postAllQuestion().observe(this) {
                dialog.dismiss()
                if (it is KResult.Success) {
                    onQuestionAllAnsweredOrSkipped()
                }
            }
        }
        // A duration of zero or less means no time limit, so the timer is never started.
        if (viewModel.params.exercise_duration > 0) {
            mTimer.start(viewModel.params.exercise_duration)
        }

        viewModel.questionList.observe(this) {
            if (it.isEmpty()) {
                setErrorLayout()
            } else {
                // Grammar items come first only when the start index is -2 or 1; the controller
                // then starts at grammar 0, and the questions load later in onGrammarViewEnd.
                if (viewModel.grammars.isNotEmpty()
                        && (viewModel.initialQuestionIndex == -2 || viewModel.initialQuestionIndex == 1)) {
                    setupController(viewModel.grammars, 0)
                } else {
                    setupController(it, viewModel.initialQuestionIndex)
                }
                setTopBarRightTitle()
            }
        }
    }

    override fun onGrammarViewEnd() {
        // Falls back to an empty list if the question list has not been delivered yet, and reuses
        // the initial index rather than 0.
        setupController(viewModel.questionList.value ?: emptyList(), viewModel.initialQuestionIndex)
    }

    override fun onDestroy() {
        mTimer.release()
        super.onDestroy()
    }

    override fun onQuestionAllAnsweredOrSkipped() {
        LiveEventBus.get("tb_msg_key_fresh_exercise_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        // Releasing the timer here keeps the countdown from firing another submission once the
        // report is opening.
        mTimer.release()
        // The report opens with an empty logId and reportCurrent true, and the activity then
        // closes.
        QuestionRouter.openReport(viewModel.params.copy(logId = "", reportCurrent = true))
        finishActivity()
    }


    override fun postQuestionAnswer(question: QuestionEntity,
                                   skip: Boolean,
                                   postFinishCallback: (KResult< *>) -> Unit) {
        // A score of zero is treated as unset and defaulted to 100, for the question and for each
        // sub-question, before posting.
        if (question.score == 0F) {
            question.score = 100F
        }
        question.questions.forEach {
            if (it.score == 0F) {
                it.score = 100F
            }
        }

        // A null exerciseId is sent as an empty string; the callback runs for every result, while
        // the list refresh event fires only on success.
        viewModel.postLog(viewModel.params.exerciseId ?: "", question).observe(this) {
            postFinishCallback.invoke(it)
            if (it is KResult.Success) {
                LiveEventBus.get("tb_msg_key_fresh_exercise_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
            }
        }

    }

    private fun setTopBarRightTitle() {
        bindingView.topBar.menuTv.apply {
            text = com.iflytek.ksf.component.getString(com.iflytek.clst.question.R.string.bus_last_grade)
            // The last-grade button shows only for completed exercises of the TextBook logic type;
            // it opens the previous report with logId null and lastReport true.
            isVisible = viewModel.params.completed && viewModel.logicType == LogicTypes.TextBook
            onClick {
                val params = viewModel.params.copy(logId = null, reportCurrent = false, lastReport = true)
                QuestionRouter.openReport(params)
            }
        }
    }

    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        super.onQuestionAnswerUpdate(question)
        // 音频评测处理完之后需要回调给控制器
        if (question.questionType.isAudioEvaluate()) {
            question.evaluateResource.state = StateOfEvaluate.Done
            question.questionType.dispatcher.setAnswer(question, null, SceneTypes.Answer)
            onQuestionAnswered(question, false)
        }
    }

}
