/*
 * Runs a textbook answering screen by loading questions through TbAnswerViewModel and handing
 * them, or grammar content first, to the base layer's controller. Answers are posted as logs.
 * Success results trigger list refresh events on LiveEventBus, and may auto-advance or open the
 * report screen. Finishing all questions opens a report with the log guid and closes the activity.
 * The view model reads the fragment arguments, so newInstance must set them before setup runs.
 */
package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.ui.BaseAnswerLogicLayer
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.onClick
import com.jeremyliao.liveeventbus.LiveEventBus

class TbAnswerLogicLayer : BaseAnswerLogicLayer() {
    /**
     * Built on first access from the fragment arguments; it is added as a lifecycle observer only
     * when it implements LifecycleObserver.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments))[TbAnswerViewModel::class.java].also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    override fun setup() {
        super.setup()
        viewModel.questionList.observe(this) { list ->
            if (list.isEmpty()) {
                setErrorLayout()
                return@observe
            }
            // Grammar content is shown first when starting from the beginning
            if (viewModel.grammars.isNotEmpty() && (viewModel.initialQuestionIndex == -2 || viewModel.initialQuestionIndex == 1)) {
                setupController(viewModel.grammars, 0)
            } else {
                setupController(list, viewModel.initialQuestionIndex)
            }
            setTopBarRightTitle()
        }
        // Called after the observer is registered so the loaded list reaches it.
        viewModel.refreshQuestions()
    }

    override fun onGrammarViewEnd() {
        // Falls back to an empty list when questions have not loaded yet.
        setupController(viewModel.questionList.value ?: emptyList(), viewModel.initialQuestionIndex)
    }

    override fun onQuestionAllAnsweredOrSkipped() {
        // The skill-up lists show each resource's last practice score: they reload.
        LiveEventBus.get("su_msg_key_fresh_res_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        LiveEventBus.get("su_msg_key_fresh_literacy_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        // The report uses the guid of the current answer log, then this activity is closed.
        QuestionRouter.openReport(viewModel.params.copy(guid = viewModel.logData.guid, isFromAnswer = true))
        finishActivity()
    }

    override fun postQuestionAnswer(
        question: QuestionEntity,
        skip: Boolean,
        postFinishCallback: (KResult<*>) -> Unit,
    ) {
        viewModel.postLog(question).observe(this) {
            // Non-large-model questions get the callback only on success, large-model questions
            // never on success, and any failure always reaches the callback below.
            if (!question.questionType.isUseLargeModel && it is KResult.Success) {
                postFinishCallback(it)
            }
            if (it is KResult.Success) {
                if (question.questionType.isUseLargeModel) {
                    // For example, index 3 with 5 loaded questions gives 2 < 5, so the next button
                    // is clicked; otherwise the report opens.
                    if (question.index - 1 < (viewModel.questionList.value?.size ?: 0)) {
                        bindingView.nextQuestionTv.performClick()
                    } else {
                        QuestionRouter.openReport(viewModel.params.copy(guid = viewModel.logData.guid, isFromAnswer = true))
                        finishActivity()
                    }
                }
                LiveEventBus.get("tb_msg_key_fresh_content_list", NoneParamsMsgEvent::class.java)
                    .post(NoneParamsMsgEvent)
            } else {
                postFinishCallback(it)
            }
        }
    }

    private fun setTopBarRightTitle() {
        bindingView.let {
            it.topBar.menuTv.text = com.iflytek.ksf.component.getString(com.iflytek.clst.question.R.string.bus_last_grade)
            // Shown only for completed textbook sessions; tapping opens the last report with no
            // guid.
            it.topBar.menuTv.visibility = if (viewModel.params.completed && viewModel.logicType == LogicTypes.TextBook) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.topBar.menuTv.onClick {
                QuestionRouter.openReport(viewModel.params.copy(guid = null, isFromAnswer = false, isLastReport = true))
            }
        }
    }

    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        super.onQuestionAnswerUpdate(question)
        // Audio-evaluation answers are marked Done, stored with a null answer in the Answer scene,
        // and then reported as answered, not skipped.
        if (question.questionType.isAudioEvaluate()) {
            question.evaluateResource
                .state = StateOfEvaluate.Done
            question.questionType
                .dispatcher.setAnswer(question, null, SceneTypes.Answer)
            onQuestionAnswered(question, false)
        }
    }

    companion object {
        /**
         * Arguments must be set here because the lazy view model reads them.
         */
        fun newInstance(args: Bundle): TbAnswerLogicLayer {
            return TbAnswerLogicLayer().apply {
                arguments = args
            }
        }
    }
}
