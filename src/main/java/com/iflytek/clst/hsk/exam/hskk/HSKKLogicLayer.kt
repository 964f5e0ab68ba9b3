/*
 * Runs the HSKK speaking exam screen as a question logic layer that connects a pager of question
 * widgets, a QuestionController, a view model and overlay fragments. For simulate logic types,
 * review loads the questions straight away, while other scenes first show preparation fragments in
 * the overlay container. Once the question list arrives it fills the controller's data set and
 * positions the navigator. Each selected question refreshes the titles, countdown and navigation
 * buttons. Answering advances the navigator, and the end-of-exam clip's Ended state triggers paper
 * submission.
 */
package com.iflytek.clst.hsk.exam.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskLogicLayerUiBinding
import com.iflytek.clst.hsk.exam.prepare.PrepareFragment
import com.iflytek.clst.hsk.exam.prepare.PrepareHskkFragment
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionLogicOptions
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.TimerController
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog

class HSKKLogicLayer : KQuestionLogicLayer<HskLogicLayerUiBinding>() {
    companion object {
        /**
         * Sets args as this fragment's arguments; prepareExam later hands the same bundle to
         * PrepareFragment.
         */
        fun newInstance(args: Bundle): HSKKLogicLayer {
            return HSKKLogicLayer().apply {
                this.arguments = args
            }
        }
    }

    private val mViewModel : HskkAnswerViewModel by viewModelOf()
    /**
     * Parsed on first access, so the arguments must already be set before setup or any submit
     * reads it.
     */
    private val params : QuestionParams by lazy {
        QuestionRouter.getParams(ctx.arguments)
    }
    /**
     * One dialog instance is shared by submitPaper and the back-press save flow.
     */
    private val loadingView by lazy { CommonLoadingDialog() }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): HskLogicLayerUiBinding {
        return HskLogicLayerUiBinding.inflate(inflater, container, false)
    }

    /**
     * Controllers are reset before the loading dialog appears so timers and audio stop during the
     * upload. On success the report opens with the same params but sceneType switched to Report,
     * and this screen finishes. On failure a toast is shown and the exam stays open.
     */
    private fun submitPaper() {
        resetAllControllers()
        loadingView.showDialog(ctx.fragmentManager)
        mViewModel.submitPaper().observe(this) {
            loadingView.hideDialog()
            if (it) {
                QuestionRouter.openReport(params.copy(sceneType = SceneTypes.Report.type))
                finishActivity()
            } else {
                toast(R.string.hsk_save_answer_fail_msg)
            }
        }
    }

    override fun setup() {
        immersion {  titleBar(bindingView.topBar) }
        DebugOption.debuggable
        AudioPlayManager.attach(this, true)

        //No answer card for HSKK
        bindingView.answerCardTv.visibility = View.INVISIBLE


        bindingView.backIv.onClick { onBackPressed() }
        bindingView.clPrevQuestion.onClick {
            controller.navigator.prev()
        }
        bindingView.clNextQuestion.onClick {
            controller.navigator.next()
        }
        controller.evaluator.setupView(this, bindingView.audioEvaluateControlBox)

        // Only simulate logic types start loading here. Review goes directly to the questions, and
        // every other scene goes through the preparation overlay first.
        val logicTypes = LogicTypes.from(params.logicType)
        if (logicTypes.simulate) {
            if (mViewModel.sceneTypes.review) {
                startSimulateAnswer()
            } else {
                prepareExam()
            }
        }
    }

    private fun prepareExam() {
        val prepare = PrepareFragment().apply {
            arguments = this@HSKKLogicLayer.arguments
        }
        // Stores the restart flag on the view model before loading questions, so
        // startSimulateAnswer sees it. It then removes the preparation fragment and collapses the
        // overlay.
        prepare.hidePrepareFragment = { restartSimulate ->
            mViewModel.restartSimulate = restartSimulate
            ctx.fragmentManager.beginTransaction()
                .hide(prepare)
                .remove(prepare)
                .commit()
            bindingView.overlayFl.visibility = View.GONE
            startSimulateAnswer()
        }
        // This alternative path swaps PrepareFragment for PrepareHskkFragment in the same
        // container. That fragment's own hide callback removes it and starts the questions.
        prepare.showPrepareHskkFragment = {
            val prepareHskkFragment = PrepareHskkFragment().apply {
                hidePrepareHskkFragment = {
                    this@HSKKLogicLayer.ctx.fragmentManager.beginTransaction().remove(this).commit()
                    this@HSKKLogicLayer.bindingView.overlayFl.visibility = View.GONE
                    startSimulateAnswer()
                }
            }
            // Observed only to trigger the paper initialization
            mViewModel.initPaper().observe(this@HSKKLogicLayer) { }
            ctx.fragmentManager.beginTransaction()
                .replace(R.id.overlay_fl, prepareHskkFragment)
                .commit()
        }
        // PrepareFragment is added to overlay_fl, which is made visible so it covers the question
        // pager.
        ctx.fragmentManager.beginTransaction()
            .add(R.id.overlay_fl, prepare)
            .show(prepare)
            .commit()
        bindingView.overlayFl.visibility = View.VISIBLE
    }

    /**
     * The state view shows loading until questionList emits. An empty list leaves the error state
     * and sets up nothing.
     */
    private fun startSimulateAnswer() {
        bindingView.stateView.visibility = View.VISIBLE
        bindingView.stateView.showLoading()

        mViewModel.questionList.observe(this) { items ->
            if (items.isEmpty()) {
                bindingView.stateView.showError()
                return@observe
            }
            bindingView.stateView.visibility = View.INVISIBLE
            // Scene types are copied before the data set and navigator are set up. When the view
            // model has no stored indexes, the start position defaults to question 0 and list
            // index -1.
            controller.options.sceneTypes = mViewModel.sceneTypes
            controller.dataSet.setup(items)
            controller.navigator.setup(
                ctx.self,
                bindingView.fragmentVp,
                mViewModel.initialQuestionIndex.value ?: 0,
                mViewModel.initialListIndex.value ?: -1
            )

            // Runs only after the navigator is positioned, so currentItem refers to the starting
            // question.
            checkNextQuestionAndActiveCurrentQuestion()
            checkShowSubmitBtn()
        }
    }

    /**
     * Review hides the submit button. Otherwise submitting needs a non-cancelable confirmation,
     * and only its OK button calls submitPaper.
     */
    private fun checkShowSubmitBtn() {
        if (mViewModel.sceneTypes.review) {
            bindingView.submitTv.visibility = View.GONE
            return
        }
        bindingView.submitTv.text = getString(R.string.hsk_submit_exam)
        bindingView.submitTv.visibility = View.VISIBLE
        bindingView.submitTv.onClick {
            MaterialDialog(ctx.context).show {
                message(text = getString(R.string.hsk_submit_msg))
                cancelable(false)
                positiveButton(R.string.common_ok, click = { submitPaper() })
                negativeButton(R.string.bus_str_cancel, click = { it.dismiss() })
            }
        }
    }

    /**
     * Also switches off swipe input on the ViewPager2, in addition to the base behaviour.
     */
    override fun setPagerScrollEnabled(enable: Boolean) {
        super.setPagerScrollEnabled(enable)
        bindingView.fragmentVp.isUserInputEnabled = enable
    }

    override fun onQuestionSelected(question: QuestionEntity, position: Int) {
        super.onQuestionSelected(question, position)
        setAudioBtnState(question)
        bindingView.navTitleTv.text = question.navTitle
        bindingView.navTitleTv.visibility = if (!question.example) View.VISIBLE else View.GONE
        bindingView.topTitleTv.text = question.topTitle
        bindingView.topSubTitleTv.text = question.topSubTitle
        bindingView.countDownTv.visibility = View.GONE
        // Assist questions show a preparation countdown in whole seconds. For example, 4500 ms
        // shows the prefix plus "4s", and anything under 1000 ms shows only the prefix. The
        // observer detaches once the time reaches 0 while the timer is Started.
        if (question.questionType.options.category == QuestionCategory.Assist) {
            bindingView.countDownTv.visibility = View.VISIBLE
            controller.timer.remindTime.observe(this) {
                val text = getString(R.string.hsk_answer_prepare_text)
                bindingView.countDownTv.text = text +
                        if (it >= 1000L) "${it / 1000}s" else ""
                if (it == 0L && controller.timer.timerState == TimerController.TimerState.Started) {
                    controller.timer.remindTime.removeObservers(this)
                }
            }
        }
        setPreviousAndNextButtonState()

        // Drops any pending jump queued for the previous question.
        controller.navigator.clearJumpTask()

        // In the Answer scene only the controller may move the pager, so the user cannot swipe
        // back to earlier questions.
        if (mViewModel.sceneTypes == SceneTypes.Answer) {
            controller.navigator.vpScrollable = false
        }
        // Stops audio still playing from the previous question.
        controller.stopAudio()
    }

    /**
     * The audio button stays hidden for every question; the question argument is not read.
     */
    private fun setAudioBtnState(question: QuestionEntity) {
        bindingView.audioBtn.visibility = View.GONE
    }

    /**
     * Prev/next buttons appear only when the scene from params is a review scene. They are
     * disabled at the first and last positions respectively.
     */
    private fun setPreviousAndNextButtonState() {
        bindingView.clPrevQuestion.visibility = View.GONE
        bindingView.clNextQuestion.visibility = View.GONE

        if (SceneTypes.from(params.sceneTypes).review) {
            bindingView.clPrevQuestion.visibility = View.VISIBLE
            bindingView.clNextQuestion.visibility = View.VISIBLE

            bindingView.clPrevQuestion.isEnabled = !controller.navigator.isFirst()
            bindingView.clNextQuestion.isEnabled = !controller.navigator.isLast()
        }
    }

    /**
     * An answer update is handled like an answered, non-skipped question, so it also advances the
     * navigator.
     */
    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        super.onQuestionAnswerUpdate(question)
        onQuestionAnswered(question, false)
    }

    /**
     * The navigator receives two blocks. The action block plays the exam-end clip and submits
     * after it ends, and the call block prepares and activates the newly current question.
     */
    override fun onQuestionAnswered(question: QuestionEntity, skip: Boolean) {
        super.onQuestionAnswered(question, skip)
        controller.navigator.next(
            action = {
                val audioUrl = AppConfigManager.config.s3ResPrefixUrl + "oversea/hskk-examination/exam_end.mp3"
                AudioPlayManager.state.observe(this, object : Observer<AudioState> {
                    // LiveData delivers the current state as soon as the observer is added, and
                    // that state may be a stale Ended. The first delivery is therefore ignored,
                    // and the URL snapshot check filters out states from other clips. The observer
                    // removes itself before submitting, so one clip ending submits once.
                    var isSendOnce = false
                    override fun onChanged(t: AudioState) {
                        if (isSendOnce && audioUrl == AudioPlayManager.audioUrlSnapshot) {
                            if (t == AudioState.Ended) {
                                AudioPlayManager.state.removeObserver(this)
                                submitPaper()
                            }
                        }
                        isSendOnce = true
                    }
                })
                AudioPlayManager.start(audioUrl)
            },
            call = { checkNextQuestionAndActiveCurrentQuestion() })
    }

    /**
     * Does nothing when there is no current item or in review. A question that starts a part
     * (indexPart set) first shows a transition fragment in content_fl, and is activated only when
     * that transition ends.
     */
    private fun checkNextQuestionAndActiveCurrentQuestion() {
        val currentItem = controller.dataSet.currentItem() ?: return
        if (mViewModel.sceneTypes.review) {
            return
        }
        if (currentItem.extra.indexPart != null) {
            val transition = HskkPartTransitionFragment().apply {
                question = currentItem
                onTransitionEnd = {
                    this@HSKKLogicLayer.bindingView.contentFl.visibility = View.GONE
                    this@HSKKLogicLayer.ctx.fragmentManager.beginTransaction().remove(this).commit()
                    activeCurrentQuestion()
                }
            }
            ctx.fragmentManager.beginTransaction()
                .add(R.id.content_fl, transition)
                .show(transition)
                .commit()
            bindingView.contentFl.visibility = View.VISIBLE
        } else {
            activeCurrentQuestion()
        }
    }

    /**
     * Activation waits 1000 ms on the handler. If no question widget is current by then, nothing
     * is activated.
     */
    private fun activeCurrentQuestion() {
        ctx.handler.postDelayed({
            currentQuestionWidget?.activeQuestion()
        }, 1000)
    }

    /**
     * Always returns true, so the press is consumed either way. In review the screen simply
     * finishes. Otherwise confirming stops the controllers and saves answers together with the
     * navigator's current position. The screen finishes only when resultFlag is true, and a failed
     * save shows a toast instead.
     */
    override fun onBackPressed(): Boolean {
        KeyboardUtils.hideSoftInput(ctx.activity)
        if (mViewModel.sceneTypes.review) {
            finishActivity()
            return true
        } else {
            MaterialDialog(ctx.context).show {
                message(R.string.hsk_exit_exam_msg)
                cancelable(false)
                positiveButton(R.string.common_ok) {
                    loadingView.show(ctx.fragmentManager)
                    resetAllControllers()
                    mViewModel.submitAnswer(controller.navigator.currentPosition).observe(ctx.self) {
                        loadingView.dismiss()
                        if (it?.resultFlag == true) {
                            finishActivity()
                        } else {
                            toast(R.string.hsk_save_answer_fail_msg)
                        }
                        dismiss()
                    }
                }
                negativeButton(R.string.bus_str_cancel, click = { it.dismiss() })
            }
            return true
        }
    }

    /**
     * The controller's options take the scene types and params from the view model, but the logic
     * type comes from the router params.
     */
    override fun onCreateQuestionController() = QuestionController(this).apply {
        options = QuestionLogicOptions(mViewModel.sceneTypes, logicType = LogicTypes.from(params.logicType)).apply {
            this.params = mViewModel.param
        }
    }
}
