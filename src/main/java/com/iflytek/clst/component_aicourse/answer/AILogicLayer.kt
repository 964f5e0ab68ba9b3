/*
 * Drives the AI course answer screen on top of the shared answer layer, using a view model that
 * supplies the questions and submits each answer or skip. When the list arrives, the controller
 * starts at the view model's initial index. A restarted testing session first shows an intro
 * overlay. The last question of each part pauses on a star-rating dialog, and finishing all
 * questions opens the report and closes the activity.
 */
package com.iflytek.clst.component_aicourse.answer

import android.content.Context
import android.os.Bundle
import android.text.Html
import androidx.core.view.isVisible
import androidx.core.view.plusAssign
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.iflytek.clst.component_aicourse.databinding.AcKetangDialogBinding
import com.iflytek.clst.component_aicourse.databinding.AcPrepareTestingBinding
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.ui.BaseAnswerLogicLayer
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ViewModelFactory
import com.jeremyliao.liveeventbus.LiveEventBus

class AILogicLayer : BaseAnswerLogicLayer() {
    /**
     * Built on first use from the layer's arguments via the factory, and added as a lifecycle
     * observer only if the view model implements that interface.
     */
    private val viewModel: AIAnswerViewModel by lazy {
        val model = ViewModelProvider(this, ViewModelFactory(arguments))
            .get(AIAnswerViewModel::class.java)
        if (model is LifecycleObserver) {
            lifecycle.addObserver(model)
        }
        return@lazy model
    }

    override fun setup() {
        super.setup()
        // A null or empty list shows the error layout instead of starting the controller.
        viewModel.questionList.observe(this) {
            if (!it.isNullOrEmpty()) {
                // Only a restarted testing session shows the intro overlay. The skip control stays
                // hidden until the overlay's button dismisses it.
                if (params.restart && logicType == LogicTypes.AICourseTesting) {
                    val prepareBinding = AcPrepareTestingBinding.inflate(layoutInflater).apply {
                        actionBtn.onClick {
                            bindingView.overlayFl.isVisible = false
                            bindingView.skipTv.isVisible = true
                        }
                        contentTv.text = Html.fromHtml(viewModel.prepareIntro)
                    }
                    bindingView.overlayFl += prepareBinding.root
                    bindingView.overlayFl.isVisible = true
                    bindingView.skipTv.isVisible = false
                }
                setupController(it, viewModel.initialQuestionIndex)
            } else {
                setErrorLayout()
            }
        }
    }

    /**
     * 所有题目答完或跳过后打开报告页
     */
    override fun onQuestionAllAnsweredOrSkipped() {
        // The report parameters take the view model's guid and are flagged as coming from
        // answering, and the activity is finished right after routing.
        var param = params.copy(
            guid = viewModel.guid,
            isFromAnswer = true
        )
        QuestionRouter.openReport(param)
        finishActivity()
    }

    override fun postQuestionAnswer(
        question: QuestionEntity,
        skip: Boolean,
        postFinishCallback: (KResult<*>) -> Unit
    ) {
        // The skip flag is stored on the question before submission. The callback runs for every
        // result the submit call emits.
        question.skipped = skip
        viewModel.submitQuestion(question, skip).observe(this) {
            postFinishCallback.invoke(it)
        }
    }

    override fun onBeforeNextQuestion(
        question: QuestionEntity,
        delay: Long,
        callBack: (delayFlag: Long) -> Unit
    ) {
        if (question.extra.lastOfPart) {
            // 每部分最后一题后弹出星级评价
            viewModel.getKeTangLogs(question).observe(this) { log ->
                val binding = AcKetangDialogBinding.inflate(layoutInflater)
                // The dialog cannot be cancelled by an outside touch or back, so moving on waits
                // for the button, which passes a zero delay.
                val dialog = MaterialDialog(ctx.activity as Context)
                    .customView(view = binding.root)
                    .cancelOnTouchOutside(false)
                    .cancelable(false)
                dialog.show()
                // Shows zero stars when no log or no star level is returned.
                binding.ratingBar.rating = log?.level_star?.toFloat() ?: 0f
                binding.actionBtn.onClick {
                    dialog.dismiss()
                    callBack.invoke(0L)
                }
                bindingView.root.postInvalidate()
            }
        } else {
            super.onBeforeNextQuestion(question, delay, callBack)
        }
    }

    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        super.onQuestionAnswerUpdate(question)
        // For audio evaluation questions, the update counts as final. Evaluation is marked done,
        // the answer is set with a null input, and the question is reported as answered rather
        // than skipped.
        if (question.questionType.isAudioEvaluate()) {
            question.evaluateResource.state = StateOfEvaluate.Done
            question.questionType.dispatcher.setAnswer(question, null, SceneTypes.Answer)
            onQuestionAnswered(question, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts this string on the bus's String channel whenever the layer is destroyed, and has the lesson list reload.
        BusKt.busRoute.getOrCreate(String::class.java)
            .post(lifecycleScope, "REFRESH_HOME_AICOURSE_LIST")
        // Also posts a parameterless event on the lesson-list refresh key.
        LiveEventBus.get("ac_msg_key_refresh_lesson_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
    }


    companion object {

        /**
         * The bundle becomes the layer's arguments, which the view-model factory reads.
         */
        fun newInstance(args: Bundle): AILogicLayer {
            return AILogicLayer().apply {
                this.arguments = args
            }
        }
    }
}
