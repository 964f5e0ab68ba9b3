/*
 * Drives the shared special-training question screen: it wires the top bar, the question pager and
 * the prev, next, skip, submit and audio buttons, and keeps their state in step with the current
 * question. Setup shows a loading state that stays until setupControllerWithScene hides it or
 * setErrorLayout swaps it for an error view. Each selected question refreshes the buttons after a
 * short delay. Submitting hides the action buttons and hands the answer to the subclass's
 * parseQuestionAnswer; on success the question moves to Review, its correctness is stored, and the
 * screen either advances or shows feedback and a next button. All of this works through the shared
 * controller (dataSet, navigator, audios, evaluator, player) and bindingView.
 */
package com.iflytek.clst.special_train.logic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.question.EvaluateTypes
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionLogicOptions
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.RenderTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.items.DrawWordQuestionFragment
import com.iflytek.clst.question.AudioResource
import com.iflytek.clst.question.IQuestionDispatcher
import com.iflytek.clst.special_train.databinding.SpecialTrainBaseLogicLayerBinding
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.getScreenHeight
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.R
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toastIfFail

/**
 * Subclasses must implement parseQuestionAnswer and may override onBeforeNextQuestion,
 * onQuestionAllAnsweredOrSkipped and onGrammarViewEnd to take part in the answer and navigation
 * flow.
 */
abstract class BaseSpecialTrainLogicLayer : KQuestionLogicLayer<SpecialTrainBaseLogicLayerBinding>() {

    /**
     * Read from the fragment arguments on first access, so ctx.arguments must already be set by
     * then, including when onCreateQuestionController reads logicType.
     */
    protected val params by lazy { QuestionRouter.getParams(ctx.arguments) }

    /**
     * Its skipable, scrollable and feedback flags decide whether the skip button exists, whether
     * completion is checked over the whole set, and whether answers get sound feedback.
     */
    protected val logicType: LogicTypes by lazy { LogicTypes.from(params.logicType) }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SpecialTrainBaseLogicLayerBinding.inflate(inflater, container, false)

    override fun setup() {
        immersion {
            titleBar(bindingView.topBar.root)
            statusBarDarkFont(true)
        }
        bindingView.topBar.returnRoot.onClick {
            onBackPressed()
        }
        bindingView.clPrevQuestion.onClick(1500) {
            controller.navigator.prev()
        }
        bindingView.clNextQuestion.onClick(1500) {
            nextQuestion(100)
        }
        // Both start hidden; onQuestionSelected sets their real visibility through
        // setPreviousAndNextButtonState.
        bindingView.clPrevQuestion.isGone = true
        bindingView.clNextQuestion.isGone = true
        //问题面板设置为高度的75%
        bindingView.fragmentVp.layoutParams.height = (getScreenHeight() * 0.75f).toInt()

        // For non-scrollable logic types, swiping is off and pages only change through navigator
        // calls.
        bindingView.fragmentVp.isUserInputEnabled = controller.options.logicTypes.scrollable
        checkSkipBtnStatus()
        // A skip records an empty answer and goes through the normal submit path with skip = true,
        // so a successful parse advances after 500 ms.
        if (logicType.skipable) {
            bindingView.skipTv.onClick {
                controller.dataSet.currentItem()?.let {
                    it.userAnswer = ""
                    onQuestionAnswered(it, true)
                }
            }
        }
        controller.evaluator.setupView(this, bindingView.audioEvaluateControlBox)
        // Brought to front so the loading view covers the pager until data arrives.
        bindingView.stateView.bringToFront()
        bindingView.stateView.isVisible = true
        bindingView.stateView.showLoading()
    }

    private fun checkSkipBtnStatus() {
        // While the overlay is visible, the skip button's visibility is left as it is.
        if (bindingView.overlayFl.visibility == View.VISIBLE) return
        bindingView.skipTv.isVisible = logicType.skipable
    }

    private fun checkDrawWordLayoutStatus(question: QuestionEntity) {
        bindingView.drawwordLayout.root.isVisible = (question.questionType.options.category == QuestionCategory.DrawWord)
        // Listeners are re-bound on each call and act on whichever currentQuestionWidget exists at
        // click time.
        bindingView.drawwordLayout.drawPayIv.onClick {
            currentQuestionWidget?.onEvent(DrawWordQuestionFragment.DrawWordEvent.PlayAction)
        }
        bindingView.drawwordLayout.drawResetIv.onClick {
            currentQuestionWidget?.onEvent(DrawWordQuestionFragment.DrawWordEvent.ClearAction)
        }
    }

    /**
     * Enabled reflects whether the dispatcher counts the question as answered. Visibility is
     * worked out in layers: spoken and audio-evaluate questions hide it; otherwise it shows only
     * outside Review for manual-submit types; LevelTest then overrides this so that any
     * manual-submit question shows it, even in Review.
     */
    private fun checkSubmitBtnStatus(question: QuestionEntity) {
        bindingView.submitBtn.isEnabled = question.questionType.dispatcher.isAnswered(question, logicType)

        if (question.questionType.options.category == QuestionCategory.Spoken ||
            question.questionType.options.category == QuestionCategory.AudioEvaluate
        ) {
            bindingView.submitBtn.isGone = true
        } else {
            bindingView.submitBtn.isVisible = question.sceneType != SceneTypes.Review && question.questionType.options.manualSubmit
        }

        // The width is adjusted only when the button is shown; the LevelTest branch below adjusts
        // it regardless.
        if (bindingView.submitBtn.visibility == View.VISIBLE) scaleSubmitBtn(question)

        if (logicType == LogicTypes.LevelTest) {
            bindingView.submitBtn.isVisible = question.questionType.options.manualSubmit
            scaleSubmitBtn(question)
        }
    }

    private fun checkGrammarBtnStatus(question: QuestionEntity) {
        val isGrammar = question.questionType == QuestionTypes.grammar
        // A grammar question replaces the nav title with a start button that hands control to
        // onGrammarViewEnd.
        bindingView.startBtn.isVisible = isGrammar
        bindingView.navTitleTv.isVisible = !isGrammar

        bindingView.startBtn.onClick {
            onGrammarViewEnd()
        }
    }

    private fun scaleSubmitBtn(question: QuestionEntity) {
        // Example: a non-group question with audio gets a 100 dp button biased right (0.95), so it
        // can share the row with audioBtn, which shows under the same hasAudio and non-group
        // condition; otherwise the button is 300 dp and centred.
        if ((question.audioResource.hasAudio || question.questionType.isAudioEvaluate()) && !question.questionType.options.group) {
            val layoutParams =
                bindingView.submitBtn.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = 100.dp2px.toInt()
            layoutParams.horizontalBias = 0.95f
            bindingView.submitBtn.layoutParams = layoutParams
        } else {
            val layoutParams =
                bindingView.submitBtn.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = 300.dp2px.toInt()
            layoutParams.horizontalBias = 0.5f
            bindingView.submitBtn.layoutParams = layoutParams
        }
    }

    private fun checkAudioBtnStatus(question: QuestionEntity) {
        val path = question.audioResource.nonNullAudioPath
        if (question.questionType.options.category == QuestionCategory.Spoken ||
            question.questionType.options.category == QuestionCategory.AudioEvaluate
        ) {
            bindingView.audioBtn.isGone = true
        } else {
            bindingView.audioBtn.isVisible = question.audioResource.hasAudio && !question.questionType.options.group
        }
        // Stops whatever audio is playing before binding the new path; the binding happens even
        // when the button is hidden.
        controller.audios.stopWithBtn()
        controller.audios.setAudioBtnClickListener(bindingView.audioBtn, path)
    }

    private fun nextQuestion(delayTime: Long) {
        // The block passed to navigator.next runs the completion check. Scrollable types notify
        // only once every question is answered or in review; non-scrollable types notify after
        // every move. Example: with three scrollable questions and the second unanswered, the loop
        // stops at it and nothing is notified.
        val dispathCB = { delay: Long ->
            controller.navigator.next(delay) {
                var isAllAnsweredOrSkipped = logicType.scrollable

                if (isAllAnsweredOrSkipped) {
                    for (it in controller.dataSet.dataSetList) {
                        if (it.questionType.dispatcher.isAnsweredOrSkipped(it, logicType)) {
                            continue
                        }
                        isAllAnsweredOrSkipped = false
                        break
                    }
                }
                if (isAllAnsweredOrSkipped || !logicType.scrollable) onQuestionAllAnsweredOrSkipped()
            }
        }
        // With no current item, the callback is never invoked and no navigation happens.
        controller.dataSet.currentItem()
            ?.let { onBeforeNextQuestion(it, delayTime, dispathCB) }
    }

    /** 滑动至下一个题目之前被调用 */
    open fun onBeforeNextQuestion(question: QuestionEntity, delay: Long, callBack: (Long) -> Unit) {
        callBack(delay)
    }

    /** 该题型已作答或已跳过 */
    override fun onQuestionAllAnsweredOrSkipped() {

    }

    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        // Updates from questions other than the visible one are ignored, so the submit button
        // always tracks the shown page.
        if (question == controller.dataSet.currentItem())
            checkSubmitBtnStatus(question)
    }

    override fun onQuestionAnswered(question: QuestionEntity, skip: Boolean) {
        // Made invisible rather than gone so the layout keeps its space while parsing runs.
        bindingView.progressbar.isVisible = question.questionType.options.evaluateType != EvaluateTypes.AudioEvaluate
        bindingView.submitBtn.isInvisible = true
        bindingView.skipTv.isInvisible = true
        bindingView.audioBtn.isInvisible = true
        bindingView.drawwordLayout.root.isInvisible = true
        // The subclass must invoke the callback, or the progress bar stays and the action buttons
        // stay invisible.
        parseQuestionAnswer(question, skip) { result ->
            onQuestionAnswerParseEnd(result, question, skip)
        }
    }

    open fun onGrammarViewEnd() {

    }

    private fun onQuestionAnswerParseEnd(result: KResult<*>, question: QuestionEntity, skip: Boolean) {
        // The buttons are restored before the result is checked, so a failed parse leaves the
        // question ready to resubmit.
        bindingView.progressbar.isGone = true
        checkSubmitBtnStatus(question)
        checkAudioBtnStatus(question)
        checkDrawWordLayoutStatus(question)
        if (result is KResult.Success) {
            // Review is set before the second checkSubmitBtnStatus so the submit button hides,
            // except for LevelTest manual-submit questions.
            question.sceneType = SceneTypes.Review
            controller.player.end(true)
            controller.audios.stopWithBtn()
            checkSubmitBtnStatus(question)
            val corrected = question.questionType.dispatcher.corrected(question)
            question.corrected = corrected
            if (skip) {//跳过
                // A skip advances even for evaluated or feedback types, because this branch is
                // checked first.
                nextQuestion(500)
            } else if (question.questionType.isEvaluate()) { //评测
                currentQuestionWidget?.render(RenderTypes.PostEnd)
                if (question.parent == null)//组合型子题需额外处理
                    bindingView.clNextQuestion.isVisible = true
            } else if (logicType.feedback) {//反馈
                currentQuestionWidget?.render(RenderTypes.PostEnd)
                if (corrected)
                    FeedbackSoundPlayer.playSound("name_ringtone_default_select_right")
                else
                    FeedbackSoundPlayer.playSound("name_ringtone_default_select_wrong")
                bindingView.clNextQuestion.isVisible = true
            } else {
                nextQuestion(500)//直接滑动至下一题
            }
            // Runs for every successful branch, including skips and auto-advance.
            currentQuestionWidget?.afterUserAnswerSubmitted()
        } else
            result.toastIfFail()
    }

    override fun onQuestionSelected(question: QuestionEntity, position: Int) {
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        // Drops refreshes still pending from earlier selections, so fast swiping refreshes only
        // the last question, 100 ms later; any other message on this handler is dropped too.
        ctx.handler.removeCallbacksAndMessages(null)
        bindingView.progressbar.isInvisible = true
        ctx.handler.postDelayed({
            controller.evaluator.onQuestionSelected(question, position)
            checkAudioBtnStatus(question)
            checkSubmitBtnStatus(question)
            checkDrawWordLayoutStatus(question)
            checkGrammarBtnStatus(question)
            checkSkipBtnStatus()
        }, 100)
        bindingView.navTitleTv.text = question.navTitle
        bindingView.navTitleTv.isVisible = !question.example
        // Prev and next are shown only once the question is already in review.
        setPreviousAndNextButtonState(question.sceneType?.review == true)
        bindingView.topBar.title.text = question.topTitle
        bindingView.topBar.subtitle.text = question.topSubTitle
        bindingView.topBar.subtitle.isVisible = question.topSubTitle.isNotBlank()

        // Re-bound on each selection so submit always targets the selected question.
        bindingView.submitBtn.onClick {
            onQuestionAnswered(question)
        }
    }

    override fun onBackPressed(): Boolean {
        // Outside the Answer scene it finishes at once and returns false. In the Answer scene it
        // asks for confirmation and returns true; with no context it returns false and does not
        // finish.
        if (params.sceneTypes != SceneTypes.Answer.type) {
            finishActivity()
            return false
        } else {
            val context = context ?: return false
            DialogKt.show(context) {
                setCanceledOnTouchOutside(false)
                message(R.string.bus_popup_quit)
                positive(R.string.base_confirm) {
                    finishActivity()
                }
                negative(R.string.bus_str_cancel) {}
            }
            return true
        }
    }

    /**
     * Must report success or failure through postFinishCallback; success triggers scoring and
     * navigation in onQuestionAnswerParseEnd.
     */
    abstract fun parseQuestionAnswer(question: QuestionEntity, skip: Boolean, postFinishCallback: (KResult<*>) -> Unit)

    override fun onCreateQuestionController(): QuestionController {
        return QuestionController(this).apply {
            // Keeps the controller's default sceneTypes but swaps in this layer's logicType, which
            // reads params at this point.
            options = QuestionLogicOptions(options.sceneTypes, logicType)
        }
    }

    protected fun setErrorLayout() {
        bindingView.stateView.isVisible = true
        bindingView.stateView.showError()
        // Re-binds return to finish directly, with no quit confirmation on the error screen.
        bindingView.topBar.returnRoot.onClick {
            finishActivity()
        }
    }

    /**
     * 初始化控制器数据并根据场景模式设置NavigationLayout
     * @param list 用于初始化的问题数据列表
     * @param sceneTypes 初始场景模式，默认值为Answer
     */
    protected fun setupControllerWithScene(list: List<QuestionEntity>, initialQuestionIndex: Int, sceneTypes: SceneTypes = SceneTypes.Answer) {
        bindingView.stateView.isInvisible = true
        controller.options.sceneTypes = sceneTypes
        // The data set is filled before the navigator is set up on the pager; the Answer scene
        // locks navigation, and other scenes leave it unlocked.
        controller.dataSet.setup(list)
        if (sceneTypes != SceneTypes.Answer) {
            controller.navigator.setup(ctx.self, bindingView.fragmentVp, initialQuestionIndex, lock = false)
        } else {
            controller.navigator.setup(ctx.self, bindingView.fragmentVp, initialQuestionIndex, lock = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending navigation jump, then resets audio playback for this layer.
        controller.navigator.clearJumpTask()
        AudioPlayManager.reset(this)
    }

    protected fun setPreviousAndNextButtonState(visible: Boolean) {
        // In the Answer scene next stays visible on the last question; other scenes hide it there.
        // Prev is hidden and disabled on the first question, while next is always enabled.
        if (params.sceneTypes == SceneTypes.Answer.type) {
            bindingView.clNextQuestion.isVisible = visible
        } else {
            bindingView.clNextQuestion.isVisible = visible && !controller.navigator.isLast
        }
        //上一题按钮
        bindingView.clPrevQuestion.isVisible = visible && !controller.navigator.isFirst
        bindingView.clPrevQuestion.isEnabled = !controller.navigator.isFirst
        bindingView.imgPrevQuestion.isEnabled = !controller.navigator.isFirst
        bindingView.tvPrev.isEnabled = !controller.navigator.isFirst

        bindingView.clNextQuestion.isEnabled = true
        bindingView.imgNextQuestion.isEnabled = true
        bindingView.tvNext.isEnabled = true
    }

}

/**
 * Any evaluateType other than NoEvaluate counts, so audio evaluation takes the evaluate branch
 * after submit.
 */
private fun QuestionTypes.isEvaluate(): Boolean = options.evaluateType != EvaluateTypes.NoEvaluate

private val AudioResource.nonNullAudioPath: String get() = path

/** Answered, or handed in (skipped questions are handed in empty and then shown for review). */
private fun IQuestionDispatcher.isAnsweredOrSkipped(question: QuestionEntity, logicTypes: LogicTypes): Boolean =
    isAnswered(question, logicTypes) || question.sceneType?.review == true
