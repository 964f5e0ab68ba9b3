/*
 * Drives an HSK exam screen that pages through questions and switches between three flows chosen
 * in setupViewModel: review (read-only), simulated exam, and timed or untimed practice. In a
 * simulated exam, StepManager.nextStep runs a chain of steps in order: listening intro audio,
 * timed listening audios, listening review, then submits for listening, reading and writing, and a
 * final paper submit. Each step is stored in viewModel.step, and the view model's backupStep flag
 * lets nextStep re-enter the saved step instead of advancing. Segment timers, anti-cheat hooks and
 * the cache are started from the question-list observer and torn down in onDestroy. The submit
 * button shows the countdown, and its confirm dialogs move to the next segment or submit the
 * paper.
 */
package com.iflytek.clst.hsk.exam.hsk

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskLogicLayerUiBinding
import com.iflytek.clst.hsk.exam.cheater.HSKCheatDetectHelper
import com.iflytek.clst.hsk.exam.entity.Steps
import com.iflytek.clst.hsk.exam.prepare.PrepareFragment
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionLogicOptions
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.getNonNullValue
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.universal.logger.core.Logger
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HSKLogicLayer : KQuestionLogicLayer<HskLogicLayerUiBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): HskLogicLayerUiBinding {
        return HskLogicLayerUiBinding.inflate(inflater, parent, false)
    }


    /**
     * Builds the controller's options from the view model's scene type and the param's logicType,
     * and attaches the full param so later code can read it through controller.options.
     */
    override fun onCreateQuestionController(): QuestionController {
        val ret = QuestionController(this)
        val options = QuestionLogicOptions(
            viewModel.sceneTypes, LogicTypes.from(viewModel.param.logicType)
        )
        options.params = viewModel.param
        ret.options = options
        return ret
    }

    /**
     * Shared exam state. It holds the current segment and step, backupStep, the question list,
     * pending listening audios and the submit calls, and every flow in this class reads and writes
     * it.
     */
    internal val viewModel: HskAnswerViewModel by viewModelOf(this)

    /**
     * Kept so cancelPreStepDialog can dismiss an open answer card whenever the exam moves to
     * another step.
     */
    internal var cardDialog: DialogFragment? = null
    /**
     * The last submit-confirm dialog shown in a simulated exam, also dismissed by
     * cancelPreStepDialog on each step change.
     */
    private var currentDialog: Dialog? = null

    /**
     * Segment of the last data set, set when the question list arrives. It decides whether a Read
     * or Write step is the final segment and which submit text and message to show.
     */
    private var lastSegmentTypes: SegmentTypes? = null

    internal val stepManager by lazy { StepManager() }

    /**
     * Counts force-submit attempts made by retryForceSubmitPager. It is never reset, so the limit
     * applies for the whole life of this layer.
     */
    private var retryCount: Int = 0

    /**
     * Formatter for countdowns over one hour. The one below is for an hour or less. Both are built
     * lazily, on first format.
     */
    private val timeSdf: SimpleDateFormat by lazy {
        createTimeSdf()
    }

    private val timeSdfLessOneHour: SimpleDateFormat by lazyNoLeak {
        createTimeSdfLessOneHour()
    }

    override fun onQuestionAllAnsweredOrSkipped() {
    }

    companion object {
        /**
         * Builds the layer with the arguments bundle that viewModel and PrepareFragment read their
         * params from.
         */
        fun newInstance(args: Bundle) = HSKLogicLayer().apply {
            arguments = args
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun setup() {
        immersion {
            titleBar(bindingView.topBar)
            statusBarDarkFont(true)
        }
        DebugOption.debuggable
        AudioPlayManager.attach(this, true)

        lifecycleScope.launch {
        }

        bindingView.backIv.onClick {
            onBackPressed()
        }
        bindingView.clPrevQuestion.onClick {
            HSKLogEvent.postEventClickNextOrPrev(false)
            controller.navigator.prev()
        }
        bindingView.clNextQuestion.onClick {
            HSKLogEvent.postEventClickNextOrPrev(true)
            controller.navigator.next()
        }
        // Builds a new answer card from the current question list on each tap, and does nothing if
        // the list has not loaded yet.
        bindingView.answerCardTv.onClick(1000) {
            val questionList = viewModel.questionList.value ?: return@onClick
            cardDialog = AnswerCardDialogFragment(
                viewModel.segmentTypes, viewModel.logicTypes, viewModel.sceneTypes, questionList
            ) {
                // An example entry with an odd index is sent to jumpByQuestionIndex as -1. Every
                // other entry jumps to its own index.
                if (it.example && (it.index % 2 != 0)) {
                    controller.navigator.jumpByQuestionIndex(-1, true)
                } else {
                    controller.navigator.jumpByQuestionIndex(it.index, true)
                }
            }
            cardDialog?.show(ctx.fragmentManager, "dialog")
            HSKLogEvent.postEventClickAnswerCard()
        }

        // Logging is initialised before setupViewModel so the observers it registers can already
        // post events.
        HSKLogEvent.init(viewModel, controller)

        setupViewModel()
    }

    /**
     * Picks one flow. Review scenes load read-only, simulated exams first show PrepareFragment
     * over the pager, and MockPractice or MockSpecialTrain start practice directly. Any other
     * logic type outside review registers nothing here.
     */
    fun setupViewModel() {
        if (viewModel.sceneTypes.review) {
            startReview()
        } else {

            val logicTypes = LogicTypes.from(viewModel.param.logicType)

            //仿真考试
            if (logicTypes.simulate) {
                val prepareFragment = PrepareFragment()
                prepareFragment.arguments = arguments
                // Runs when the prepare screen is done: removes it, hides the overlay, records the
                // restart flag, and only starts answering after the anti-cheat dialog's callback.
                prepareFragment.hidePrepareFragment = {
                    ctx.fragmentManager.beginTransaction().hide(prepareFragment).remove(prepareFragment).commit()
                    bindingView.overlayFl.visibility = View.GONE

                    viewModel.simulateRestart = it
                    HSKCheatDetectHelper.showPreventCheatOpenDialog(ctx.fragmentManager) {
                        startSimulateAnswer()
                    }
                }
                ctx.fragmentManager.beginTransaction().add(R.id.overlay_fl, prepareFragment)
                    .show(prepareFragment).commit()
                bindingView.overlayFl.visibility = View.VISIBLE
            }
            //练一练 和 智能学习
            else if (logicTypes == LogicTypes.MockPractice || logicTypes == LogicTypes.MockSpecialTrain) {
                startPracticeAnswer()
            }
        }
    }

    /**
     * Wires the simulated-exam UI. It sets up the submit dialog, shows the countdown on the submit
     * button, and sets up data and the step chain once questions load. Called only after the
     * prepare screen and anti-cheat dialog.
     */
    internal fun startSimulateAnswer() {
        bindingView.submitTv.onClick {
            val dialog = MaterialDialog(ctx.context)
            // Questions of the current segment still unanswered, for example 3. That count is
            // formatted into the Listen, Read or Write tip in front of the segment's description.
            val undoList = viewModel.findUndoQuestionsBySegment(viewModel.segmentTypes)

            var msg = when (viewModel.segmentTypes) {
                SegmentTypes.Listen -> {
                    if (undoList.isNotEmpty()) {
                        getString(com.iflytek.library_business.R.string.bus_remain_undo_listen_tip).format(undoList.size) +
                                getString(R.string.bus_remain_undo_listen_desc)
                    } else {
                        getString(R.string.bus_remain_undo_listen_desc)
                    }
                }

                SegmentTypes.Read -> {
                    if (undoList.isNotEmpty()) {
                        getString(com.iflytek.library_business.R.string.bus_remain_undo_read_tip).format(undoList.size) +
                                getString(R.string.bus_remain_undo_read_desc)
                    } else {
                        getString(R.string.bus_remain_undo_read_desc)
                    }
                }

                SegmentTypes.Write -> {
                    if (undoList.isNotEmpty()) {
                        getString(com.iflytek.library_business.R.string.bus_remain_undo_write_tip).format(undoList.size) +
                                getString(R.string.bus_remain_undo_write_desc)
                    } else {
                        getString(R.string.bus_remain_undo_write_desc)
                    }
                }

                else -> {

                    // Segments other than the three above get the final-submit message when they
                    // are the last segment, and the next-segment message otherwise.
                    getString(
                        if (lastSegmentTypes == viewModel.segmentTypes) {
                            R.string.hsk_submit_msg
                        } else {
                            R.string.hsk_enter_next_segment_msg
                        }
                    )
                }
            }

            dialog.message(text = msg)
            dialog.cancelable(false)
            dialog.positiveButton(R.string.common_ok) {
                // Listening (or reading with a part after it) handed in early ends its steps as when its audios
                // (or its time) end: save, then the next part.
                if (viewModel.segmentTypes == SegmentTypes.Listen || viewModel.segmentTypes == SegmentTypes.Read && lastSegmentTypes != SegmentTypes.Read) return@positiveButton SimulateSubmitConfirmHandler(undoList, this).invoke(it)
                // If the current segment still has unanswered questions, confirming moves to the
                // next segment. When there is no next segment, the paper is submitted.
                if (undoList.isNotEmpty() && viewModel.findNextSegment(viewModel.segmentTypes) != null) {
                    //下一环节
                    viewModel.findNextSegment(viewModel.segmentTypes)?.let {
                        controller.navigator.jumpBySegment(it)
                    }
                    logEvent("&5=enterNextSegment")
                } else if (viewModel.findNextSegment(viewModel.segmentTypes) == null) {
                    loadingView.showDialog(ctx.fragmentManager)
                    val localLiveData = viewModel.submitPaper()
                    // The submit result arrives as a Boolean LiveData. True opens the report in
                    // Report scene and closes this screen, and false only shows a toast so the
                    // user can retry.
                    localLiveData.observe(this) {
                        loadingView.hideDialog()
                        if (it) {
                            val param = viewModel.param.copy(
                                sceneType = SceneTypes.Report.type
                            )
                            QuestionRouter.openReport(param)
                            finishActivity()
                        } else {
                            toast(R.string.hsk_save_answer_fail_msg)
                        }
                    }
                } else {
                    viewModel.findNextSegment(viewModel.segmentTypes)?.let {
                        controller.navigator.jumpBySegment(it)
                    }
                    logEvent("&5=enterNextSegment")
                }
            }
            // Cancel keeps the user in the segment and only logs an event when questions remain
            // unanswered.
            dialog.negativeButton(R.string.bus_str_cancel) {
                if (undoList.isNotEmpty()) {
                    logEvent("&5=gotoUndoQuestion")
                }
            }
            dialog.show()
            currentDialog = dialog
            HSKLogEvent.postEventClickSubmit(it.text.toString())
        }

        // Recomputes the label on every tick. The last segment shows "submit exam", listening
        // shows "submit listen", and other segments show the current step's submitText.
        controller.timer.remindTime.observe(this) { millis ->
            val text: String = if (viewModel.segmentTypes == lastSegmentTypes) {
                getString(R.string.hsk_submit_exam)
            } else if (viewModel.segmentTypes == SegmentTypes.Listen) {
                getString(R.string.hsk_submit_listen)
            } else {
                getString(viewModel.step.submitText)
            }
            bindingView.submitTv.visibility = View.VISIBLE
            // A null or non-positive remaining time shows only the label. For example, 5,400,000
            // ms (90 min) is over 3,600,000 and uses timeSdf, while 2,700,000 ms uses the
            // under-one-hour format.
            if (millis == null || millis <= 0) {
                bindingView.submitTv.text = text
            } else if (millis > 60 * 60 * 1000) {
                bindingView.submitTv.text = text + " " + timeSdf.format(millis)
            } else {
                bindingView.submitTv.text = text + " " + timeSdfLessOneHour.format(millis)
            }
        }

        viewModel.questionList.observe(this) { data ->
            if (!viewModel.sceneTypes.editable) {
                bindingView.submitTv.visibility = View.GONE
            }

            // The controller options must be updated before dataSet.setup and navigator.setup so
            // pages are built with the current scene and abbreviation state.
            controller.options.abbreviationState = viewModel.abbreviationState
            controller.options.sceneTypes = viewModel.sceneTypes
            controller.dataSet.setup(data)
            Logger.i(
                "HSKLogicLayer",
                "controller.navigator.setup index = ${viewModel.initialQuestionIndex.value}"
            )
            // Starts at the saved question index, or 0 when none is stored.
            controller.navigator.setup(
                ctx.self, bindingView.fragmentVp, viewModel.initialQuestionIndex.value
                    ?: 0, callback = { _, _ ->
                    AudioPlayManager.end(true)
                    stepManager.removeAllAudioPost()
                    viewModel.backupStep = true
                    QuestionRouter.finish()
                }
            )
            val lastDataSetList = controller.dataSet.dataSetList.lastOrNull()
            lastSegmentTypes = lastDataSetList?.segmentType
            // Caching, with a supplier of the timer's remaining time, and cheat detection run only
            // in the Answer scene, not in review or report.
            if (viewModel.param.sceneTypes == SceneTypes.Answer.type) {
                HSKCache.start(viewModel, data) {
                    controller.timer.remindTime.getNonNullValue()
                }
                HSKCheatDetectHelper.enable()
            }
            // nextStep can throw, for example from previewListenStep when no intro audio exists.
            // Here the error is only logged, and the question list stays shown.
            try {
                Logger.i(
                    "HSKLogicLayer",
                    "call nextStep ==========================================================================="
                )
                stepManager.nextStep()
            } catch (e: Exception) {
                Logger.e("HSKLogicLayer", "nextStep failed: ${e.message}")
            } finally {
                Logger.i(
                    "HSKLogicLayer",
                    "end call nextStep ==========================================================================="
                )
            }
        }
        AudioPlayManager.progressData.observe(this) {
        }
        AudioPlayManager.state.observe(this) {
            Logger.i("HSKLogicLayer", "AudioPlayManager.state $it ")
        }
        // A negative saved index is clamped to 0 before it becomes the listening audio position,
        // so startDatasetListenAudio never reads a negative list index.
        viewModel.initialQuestionIndex.observe(this) {
            viewModel.listenProgressIndex = if (it < 0) 0 else it
        }
    }

    /**
     * Submits the whole paper for practice and the anti-cheat flow. The keyboard is hidden first,
     * and a loading dialog covers the request until the Boolean result arrives.
     */
    internal fun submitPaper() {
        KeyboardUtils.hideSoftInput(ctx.activity)
        loadingView.showDialog(ctx.fragmentManager)
        val localLiveData = viewModel.submitPaper()
        localLiveData.observe(this) {
            loadingView.hideDialog()
            if (it) {
                val param = viewModel.param.copy(
                    sceneType = SceneTypes.Report.type
                )
                QuestionRouter.openReport(param)
                finishActivity()
            } else {
                toast(R.string.hsk_save_answer_fail_msg)
            }
        }
    }

    /**
     * Pause, stop and resume are forwarded to the cheat helper so it can track leaving and
     * returning to the screen, and can record a count per exam on stop.
     */
    override fun onPause() {
        super.onPause()
        HSKCheatDetectHelper.onPause()
    }

    override fun onStop() {
        super.onStop()
        HSKCheatDetectHelper.recordCheatCount(viewModel.examId)
    }

    override fun onResume() {
        super.onResume()
        // The helper gets three callbacks: one disables detection and force-submits, one pauses
        // the timer and every audio source, and one resumes them.
        HSKCheatDetectHelper.onResume(
            ctx.fragmentManager,
            viewModel,
            {
                HSKCheatDetectHelper.disable()
                retryForceSubmitPager()
            },
            {
                controller.timer.pause()
                controller.audios.pause()
                controller.player.pause()
                AudioPlayManager.pause()
            },
            {
                controller.timer.resume()
                controller.audios.resume()
                controller.player.resumePause()
                AudioPlayManager.resumePause()
            }
        )
    }

    /**
     * Calls forceSubmitPager again after 200 ms on each failure. Once retryCount is over 3, a
     * failure stops the retries and leaves the screen open.
     */
    private suspend fun retryForceSubmitPager() {
        val result = viewModel.forceSubmitPager()
        if (result) {
            val param = viewModel.param.copy(
                sceneType = SceneTypes.Report.type
            )
            QuestionRouter.openReport(param)
            finishActivity()
        } else if (retryCount > 3) {
            // give up after too many retries
        } else {
            delay(200)
            retryCount++
            retryForceSubmitPager()
        }
    }

    /**
     * One loading dialog shared by every submit path in this class, so show and hide calls must
     * stay paired.
     */
    internal val loadingView by lazyNoLeak {
        CommonLoadingDialog.Builder().create()
    }

    /**
     * Clears the paused states of the timer and AudioPlayManager, and stops the cache and cheat
     * helper, so none of it carries over to the next screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller.timer.resetPause()
        HSKCache.stop()
        HSKCheatDetectHelper.reset()
        AudioPlayManager.resetPause()
    }

    /**
     * Runs the simulated-exam steps. Each audio end, timer timeout or successful submit calls
     * nextStep, which reads the next step from viewModel.step, so steps always advance one at a
     * time in the order Steps defines.
     */
    inner class StepManager {

        /**
         * Plays the listening intro audio, and its callback advances to the next step. If there is
         * no intro audio it throws, which the question-list observer's catch logs.
         */
        fun previewListenStep() {
            //听前练习, 播放听力说明

            viewModel.prepareInfo?.explainAudio?.let {
                Logger.i("HSKLogicLayer", "previewListenStep:$it")
                AudioPlayManager.observeStateWthObserver(this@HSKLogicLayer, it) {
                    nextStep()
                }

                AudioPlayManager.start(it, "explain_audio")

            } ?: throw java.lang.IllegalArgumentException("")
        }

        /**
         * The review-audio callback cancels the listening timer before advancing, so a late
         * timeout cannot advance a second time. Throws when no review audio is set.
         */
        fun reviewListenStep() {
            viewModel.prepareInfo?.listenReviewAudio?.let {
                Logger.i("HSKLogicLayer", "reviewListenStep:${it}")
                AudioPlayManager.observeStateWthObserver(this@HSKLogicLayer, it) {
                    controller.timer.cancel()
                    nextStep()
                }

                AudioPlayManager.start(it, "review_listen_audio")
                HSKLogEvent.postEventWorkFlow()
            } ?: throw java.lang.IllegalArgumentException("")
        }

        /**
         * Plays pendingAudios one after another, starting at listenProgressIndex. Each callback
         * increments the index and calls this method again, and the page jumps to each audio's
         * target question.
         */
        internal fun startDatasetListenAudio() {

            Logger.i(
                "HSKLogicLayer", "startDatasetListenAudio segmentTypes:${viewModel.segmentTypes}"
            )


            if (viewModel.segmentTypes != SegmentTypes.Listen) {
                return
            }

            val listenAudios = viewModel.pendingAudios
            val index = viewModel.listenProgressIndex

            Logger.i(
                "HSKLogicLayer", "startDatasetListenAudio listenProgressIndex:${index}|${listenAudios.size}"
            )

            // With 3 audios, index 3 means every audio has played, so the listening review starts
            // instead of another play.
            if (index >= listenAudios.size) {
                //听力题结束
                gotoReviewListen()
                return
            }

            val pendingAudio = listenAudios[index]
            val listenUrl = pendingAudio.audioUrl
            AudioPlayManager.observeStateWthObserver(this@HSKLogicLayer, listenUrl) {
                viewModel.listenProgressIndex++
                startDatasetListenAudio()
            }

            controller.player.start(listenUrl, listenUrl)
            controller.navigator.jumpByListIndex(pendingAudio.targetIndex)
        }

        /**
         * Starts the reading timer with the segment's duration. Its timeout advances the step
         * chain, and the pager jumps to the first reading question.
         */
        private fun gotoAnswerRead() {
            viewModel.segmentTypes = SegmentTypes.Read
            controller.timer.start(getSegmentDuration(viewModel.segmentTypes))
            controller.timer.setTimeoutCallback {
                nextStep()
            }
            controller.navigator.jumpBySegment(viewModel.segmentTypes)
        }

        /**
         * Sets the step directly instead of through nextStep, so it first does the same cleanup
         * nextStep does before a step: stop audio, close dialogs and drop queued posts.
         */
        private fun gotoReviewListen() {
            viewModel.step = Steps.ReviewListen
            AudioPlayManager.end(true)
            cancelPreStepDialog()
            removeAllAudioPost()
            reviewListenStep()
            bindingView.submitTv.visibility = View.VISIBLE
            bindingView.submitTv.text = getString(R.string.hsk_submit_listen)
        }

        private fun cancelPreStepDialog() {
            currentDialog?.dismiss()
            cardDialog?.dismiss()
        }

        /**
         * Clears every pending callback on the shared handler, not only audio ones.
         */
        fun removeAllAudioPost() {
            Logger.i("HSKLogicLayer", "removeCallbacksAndMessages")
            ctx.handler.removeCallbacksAndMessages(null)
        }

        /**
         * A no-op timeout callback replaces the old one, so a timer started later cannot fire a
         * stale step change.
         */
        internal fun cancelPreTimer() {
            controller.timer.cancel()
            controller.timer.setTimeoutCallback {
            }
        }

        /**
         * With backupStep set, the saved step is run again, for example after reopening. Otherwise
         * the step after it is taken from nextStep. backupStep is cleared on exit either way.
         */
        fun nextStep() {
            val nextStep = if (viewModel.backupStep) viewModel.step else Steps.from(
                viewModel.step.nextStep
            )

            Logger.i("HSKLogicLayer", "nextStep=$nextStep")

            // Steps.None ends the chain. Nothing is cleaned up or changed, apart from clearing
            // backupStep below.
            if (nextStep != Steps.None) {
                AudioPlayManager.end(true)
                cancelPreStepDialog()
                removeAllAudioPost()
                bindingView.submitTv.visibility = View.GONE
                viewModel.step = nextStep
                if (nextStep == Steps.PreviewListen) {
                    previewListenStep()
                    bindingView.submitTv.visibility = View.VISIBLE
                    bindingView.submitTv.text = getString(R.string.hsk_submit_listen)
                } else if (nextStep == Steps.AnswerListen) {
                    startDatasetListenAudio()
                    bindingView.submitTv.visibility = View.VISIBLE
                    bindingView.submitTv.text = getString(R.string.hsk_submit_listen)
                } else if (nextStep == Steps.ReviewListen) {
                    AudioPlayManager.end(true)
                    reviewListenStep()
                    bindingView.submitTv.text = getString(R.string.hsk_submit_listen)
                } else if (nextStep == Steps.SubmitListen) {
                    loadingView.showDialog(ctx.fragmentManager)
                    // Listening answers are submitted. The listening cache is cleared whatever the
                    // result, and the chain advances only on success. On failure a toast shows the
                    // server description and the exam stays on this step.
                    val submitLiveData = viewModel.submitAnswer(0L, true, 0)
                    submitLiveData.observe(ctx.self) {
                        HSKCache.clearSegmentCache(SegmentTypes.Listen)
                        loadingView.hideDialog()
                        if (it != null && it.success) {
                            nextStep()
                        } else {
                            toast(
                                it?.description ?: "", Toast.LENGTH_SHORT
                            )
                        }
                    }
                } else if (nextStep == Steps.AnswerRead) {
                    gotoAnswerRead()
                } else if (nextStep == Steps.SubmitRead) {
                    // When reading is the last segment, the paper submit in a later step covers
                    // reading, so this submit is skipped.
                    if (lastSegmentTypes == SegmentTypes.Read) {
                        nextStep()
                        return
                    }
                    loadingView.showDialog(ctx.fragmentManager)

                    val submitLiveData = viewModel.submitAnswer(0L, true, 0)
                    submitLiveData.observe(ctx.self) {
                        loadingView.hideDialog()
                        if (it != null && it.success) {
                            nextStep()
                        } else {
                            toast(
                                it?.description ?: "", Toast.LENGTH_SHORT
                            )
                        }
                    }
                } else if (nextStep == Steps.AnswerWrite) {
                    // Writing is answered only when it is the last segment. Otherwise this step is
                    // skipped straight to the next.
                    if (lastSegmentTypes == SegmentTypes.Write) {
                        loadingView.hideDialog()
                        viewModel.segmentTypes = SegmentTypes.Write
                        controller.timer.start(getSegmentDuration(viewModel.segmentTypes))
                        controller.timer.setTimeoutCallback {
                            nextStep()
                        }
                        controller.navigator.jumpBySegment(viewModel.segmentTypes)
                    } else {
                        nextStep()
                    }
                } else if (nextStep == Steps.SubmitWrite) {
                    // Both branches only advance, so this step never submits on its own.
                    if (lastSegmentTypes == SegmentTypes.Write) {
                        nextStep()
                    } else {
                        nextStep()
                    }
                } else if (nextStep == Steps.SubmitPaper) {
                    loadingView.showDialog(ctx.fragmentManager)
                    val submitLiveData = viewModel.submitPaper()
                    // The cache is stopped before the result is checked, so a failed submit leaves
                    // nothing cached while the toast shows.
                    submitLiveData.observe(ctx.self) {
                        HSKCache.stop()
                        loadingView.hideDialog()
                        if (it) {
                            val param = viewModel.param.copy(
                                sceneType = SceneTypes.Report.type
                            )
                            QuestionRouter.openReport(param)
                            finishActivity()
                        } else {
                            toast(R.string.hsk_save_answer_fail_msg)
                        }
                    }
                }
                HSKLogEvent.postEventWorkFlow()
            }
            viewModel.backupStep = false
        }

    }

    /**
     * Practice flow. Submitting always asks for confirmation and then calls submitPaper.
     */
    private fun startPracticeAnswer() {
        bindingView.submitTv.onClick {
            val dialog = MaterialDialog(ctx.context)
            dialog.message(R.string.hsk_submit_msg)
            dialog.cancelable(false)
            dialog.positiveButton(R.string.common_ok) {
                submitPaper()
            }
            dialog.negativeButton(R.string.bus_str_cancel) {

            }
            dialog.show()
        }
        val submitText = getString(R.string.hsk_submit_exam)
        // Only MockPractice counts down. Its timeout submits the paper automatically, and the
        // timer starts from initialCountdownTime whenever that value is emitted. Other practice
        // types show a plain submit label.
        if (viewModel.logicTypes == LogicTypes.MockPractice) {
            controller.timer.setTimeoutCallback {
                submitPaper()
            }
            controller.timer.remindTime.observe(this) { millis ->
                bindingView.submitTv.visibility = View.VISIBLE
                if (millis > 60 * 60 * 1000) {
                    bindingView.submitTv.text = submitText + " " + timeSdf.format(millis)
                } else {
                    bindingView.submitTv.text = submitText + " " + timeSdfLessOneHour.format(millis)
                }
            }
            viewModel.initialCountdownTime.observe(this) {
                controller.timer.start(it)
            }
        } else {
            //training
            bindingView.submitTv.visibility = View.VISIBLE
            bindingView.submitTv.text = submitText
        }

        viewModel.questionList.observe(this) { data ->
            if (!viewModel.sceneTypes.editable) {
                bindingView.submitTv.visibility = View.GONE
            }
            controller.options.sceneTypes = viewModel.sceneTypes
            controller.dataSet.setup(data)
            controller.navigator.setup(
                ctx.self, bindingView.fragmentVp, viewModel.initialQuestionIndex.value ?: 0,
                callback = { _, _ ->
                    if (viewModel.logicTypes == LogicTypes.MockPractice) {
                        // Only MockPractice sets backupStep when the navigator finishes, matching
                        // the timer it runs.
                        viewModel.backupStep = true
                    }
                    QuestionRouter.finish()
                }
            )
        }
    }

    /**
     * Review only loads and shows questions. The submit button stays hidden and no timer, step or
     * finish callback is set up.
     */
    private fun startReview() {
        bindingView.submitTv.visibility = View.GONE
        viewModel.questionList.observe(this) { data ->
            if (!viewModel.sceneTypes.editable) {
                bindingView.submitTv.visibility = View.GONE
            }
            controller.options.sceneTypes = viewModel.sceneTypes
            controller.dataSet.setup(data)
            controller.navigator.setup(
                ctx.self, bindingView.fragmentVp, viewModel.initialQuestionIndex.value ?: 0
            )
        }
    }


    /**
     * Returns milliseconds. A resumed step with a positive saved countdown reuses that countdown.
     * Otherwise the segment's duration in minutes is converted, for example 35 min becomes
     * 2,100,000 ms. A missing segment gives 0.
     */
    fun getSegmentDuration(segmentTypes: SegmentTypes): Long {
        if (viewModel.backupStep && viewModel.initialCountdownTime.getNonNullValue() > 0) {
            return viewModel.initialCountdownTime.getNonNullValue()
        }

        val duration = viewModel.prepareInfo?.segments?.find {
            it.segmentCode == segmentTypes.segmentCode
        }?.duration ?: 0
        return duration * 60 * 1000L
    }

    /**
     * Also blocks swipes on the pager, not only the base layer's own handling.
     */
    override fun setPagerScrollEnabled(enable: Boolean) {
        super.setPagerScrollEnabled(enable)
        bindingView.fragmentVp.isUserInputEnabled = enable
    }

    /**
     * Always reports the back press as handled. Review scenes close at once, and other scenes ask
     * first.
     */
    override fun onBackPressed(): Boolean {
        KeyboardUtils.hideSoftInput(ctx.activity)
        if (viewModel.sceneTypes.review) {
            finishActivity()
            return true
        }
        HSKLogEvent.postEventClickBackBtn()
        val dialog = MaterialDialog(ctx.context)
        dialog.message(
            res = if (viewModel.logicTypes == LogicTypes.MockSpecialTrain) {
                R.string.hsk_part_practice_exit_msg
            } else {
                R.string.hsk_exit_exam_msg
            }
        )
        dialog.cancelable(false)
        dialog.positiveButton(R.string.common_ok) { dialog ->
            HSKCheatDetectHelper.disable()
            HSKLogEvent.postEventClickBackConfirmDialog(getString(R.string.common_ok))
            loadingView.show(ctx.fragmentManager)
            AudioPlayManager.end(true)
            controller.timer.cancel()
            controller.timer.setTimeoutCallback {
            }
            // MockSpecialTrain exits without saving. Other types save the answers and close once
            // the save responds, whatever its result.
            if (viewModel.logicTypes == LogicTypes.MockSpecialTrain) {
                finishActivity()
                return@positiveButton
            }
            val reviewListen = viewModel.step == Steps.ReviewListen
            // Listening steps send -1 as remaining time. Others send the timer's current remaining
            // time.
            val remainTime = if (viewModel.step.isListen) {
                -1L
            } else {
                controller.timer.remindTime.getNonNullValue()
            }

            val submitLiveData = viewModel.submitAnswer(
                remainTime,
                reviewListen,
                controller.options.abbreviationState
            )
            submitLiveData.observe(ctx.self) {
                loadingView.hideDialog()
                dialog.dismiss()
                finishActivity()
            }
        }
        dialog.negativeButton(R.string.bus_str_cancel) {
        }
        dialog.show()
        return true
    }

    /**
     * Updates the audio button, titles and prev/next buttons for the newly shown page. Example
     * pages hide the nav title.
     */
    override fun onQuestionSelected(question: QuestionEntity, position: Int) {
        super.onQuestionSelected(question, position)
        setAudioBtnState(question)
        bindingView.navTitleTv.text = question.navTitle
        bindingView.navTitleTv.visibility = if (question.example) {
            View.GONE
        } else {
            View.VISIBLE
        }
        bindingView.topTitleTv.text = question.topTitle
        bindingView.topSubTitleTv.text = question.topSubTitle
        setPreviousAndNextButtonState()
        // Any pending jump task is dropped once a page is actually selected.
        controller.navigator.clearJumpTask()
        if (viewModel.sceneTypes.review) {
            controller.stopAudio()
        }
    }

    /**
     * The manual audio button is hidden during simulated answering. Elsewhere it shows only for
     * single listening questions, not grouped ones, and is rebound to the question's audio path
     * each time.
     */
    private fun setAudioBtnState(question: QuestionEntity) {
        if (viewModel.logicTypes.simulate && !viewModel.sceneTypes.review) {
            bindingView.audioBtn.visibility = View.GONE
            return
        }
        val audioPath = question.audioResource.nonNullAudioPath
        bindingView.audioBtn.visibility =
            if (question.segmentType == SegmentTypes.Listen && !question.questionType.options.group) {
                View.VISIBLE
            } else {
                View.GONE
            }
        controller.audios.stopWithBtn()
        controller.audios.setAudioBtnClickListener(bindingView.audioBtn, audioPath)
    }

    /**
     * Prev and next are first enabled by list position. In simulated exams and MockSpecialTrain
     * outside review, they also require the neighbour to be in the current segment, so the user
     * cannot page across a segment boundary. A null neighbour disables the button.
     */
    private fun setPreviousAndNextButtonState() {
        bindingView.clPrevQuestion.visibility = View.VISIBLE
        bindingView.clNextQuestion.visibility = View.VISIBLE
        bindingView.clPrevQuestion.isEnabled = !controller.navigator.isFirst
        bindingView.clNextQuestion.isEnabled = !controller.navigator.isLast
        bindingView.imgPrevQuestion.isEnabled = !controller.navigator.isFirst
        bindingView.imgNextQuestion.isEnabled = !controller.navigator.isLast
        bindingView.tvPrev.isEnabled = !controller.navigator.isFirst
        bindingView.tvNext.isEnabled = !controller.navigator.isLast
        if (!viewModel.logicTypes.simulate && viewModel.logicTypes != LogicTypes.MockSpecialTrain) {
            return
        }
        val segmentTypes = viewModel.segmentTypes

        val previous = controller.dataSet.previousItem()
        val next = controller.dataSet.nextItem()
        if (!viewModel.sceneTypes.review) {
            bindingView.clPrevQuestion.isEnabled = previous?.segmentType == segmentTypes
            bindingView.clNextQuestion.isEnabled = next?.segmentType == segmentTypes
            bindingView.imgPrevQuestion.isEnabled = previous?.segmentType == segmentTypes
            bindingView.imgNextQuestion.isEnabled = next?.segmentType == segmentTypes
            bindingView.tvPrev.isEnabled = previous?.segmentType == segmentTypes
            bindingView.tvNext.isEnabled = next?.segmentType == segmentTypes
            // Swipe edges follow the button states, so swiping is blocked exactly where the
            // buttons are disabled.
            bindingView.viewpagerSofl.setEnableEnd(bindingView.clNextQuestion.isEnabled)
            bindingView.viewpagerSofl.setEnableStart(bindingView.clPrevQuestion.isEnabled)

            setQuestionNumBtnText(
                previous, next, previous?.segmentType == segmentTypes, next?.segmentType == segmentTypes
            )
        } else {
            setQuestionNumBtnText(previous, next)
        }
    }

    /**
     * Labels the prev and next buttons. A grouped neighbour shows its first to last non-example
     * index, for example "41-45", with 0 when none exists. An example shows the example tag, and a
     * neighbour that is missing or in another segment shows an empty label.
     */
    private fun setQuestionNumBtnText(
        previous: QuestionEntity?,
        next: QuestionEntity?,
        previousInSegment: Boolean = true,
        nextInSegment: Boolean = true
    ) {
        if (previous != null && previousInSegment) {
            val questionIndex = if (previous.questionType.options.group) {
                "${previous.questions.firstOrNull {
                    !it.example
                }?.index ?: 0}-${
                    previous.questions.lastOrNull {
                        !it.example
                    }?.index ?: 0
                }"
            } else {
                previous.index.toString()
            }
            bindingView.tvPrev.text = if (previous.example) {
                ctx.context.getString(R.string.hsk_question_example_tag)
            } else {
                questionIndex
            }
        } else {
            bindingView.tvPrev.text = ""
        }
        if (next != null && nextInSegment) {
            val questionIndex = if (next.questionType.options.group) {
                "${next.questions.firstOrNull {
                    !it.example
                }?.index ?: 0}-${
                    next.questions.lastOrNull {
                        !it.example
                    }?.index ?: 0
                }"
            } else {
                next.index.toString()
            }
            bindingView.tvNext.text = if (next.example) {
                ctx.context.getString(R.string.hsk_question_example_tag)
            } else {
                questionIndex
            }
        } else {
            bindingView.tvNext.text = ""
        }
    }
}
