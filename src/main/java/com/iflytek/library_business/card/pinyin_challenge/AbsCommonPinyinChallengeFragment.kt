/*
 * Runs a timed pinyin speaking challenge over a list of items: before it starts, tapping an item
 * plays that item's reference audio, and after a countdown each item is recorded and scored in
 * turn. A button click passes the audio permission, network and login checks and reaches
 * multiBtnClick. Type 50 shows the countdown, whose finish calls moveToNext. The afterIndexChange
 * override then highlights the item and calls prepareRecording, which starts the evaluator 900 ms
 * later. The recording ends through the timer or a stop click, and a successful result goes to
 * handleEvaluatedResult. Moving on needs both the subclass's continueProcessing call and the
 * evaluator's closed callback, whichever comes second.
 */
package com.iflytek.library_business.card.pinyin_challenge

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.OnPlayerEventListener
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.R
import com.iflytek.library_business.base.ExercisesWithIndexFragment
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntityWrapper
import com.iflytek.library_business.card.IBaseProcessing
import com.iflytek.library_business.card.adapter.PinyinChallengeAdapter
import com.iflytek.library_business.databinding.BusCommonFragmentPinyinChallengeBinding
import com.iflytek.library_business.dialog.CommonCountDownDialog
import com.iflytek.library_business.dialog.showMDDialog_
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.protectLimitTime
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.helper.ScoreRejectHelper
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.networkConnected
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.ControlVerticalLinearLayoutManager
import com.iflytek.library_business.widget.SpaceVerticalDecoration

/**
 * Subclasses supply the data through setNewInstance, receive scores in handleEvaluatedResult and
 * call continueProcessing when they are ready for the next item.
 */
abstract class AbsCommonPinyinChallengeFragment :
    ExercisesWithIndexFragment<CommonPinyinSpeakingCardEntityWrapper, CommonPinyinSpeakingCardEntity>(),
    IBaseProcessing {
    companion object {
        private const val TAG = "AbsCommonPinyinChallengeFragment"
    }

    /**
     * One dialog instance is reused, and its finish listener is set again on each show.
     */
    private val mCountDownDialog: CommonCountDownDialog by lazy { CommonCountDownDialog() }
    private lateinit var mBinding: BusCommonFragmentPinyinChallengeBinding
    /**
     * Scrolling is switched off once the challenge starts, so the list stays on the item being
     * read.
     */
    private val mController: ControlVerticalLinearLayoutManager by lazy {
        ControlVerticalLinearLayoutManager(
            requireContext()
        )
    }
    private val mAdapter: PinyinChallengeAdapter by lazy { PinyinChallengeAdapter() }

    /**
     * Assigned only in setNewInstance, and the item-click handler reads from it, so data must be
     * loaded before items can be tapped.
     */
    override lateinit var mDataWrapper: CommonPinyinSpeakingCardEntityWrapper

    /**
     * Becomes true when the countdown ends; from then on item taps are ignored and a taken-over
     * back press asks for confirmation.
     */
    private var mIsProcessingStart = false
    /**
     * True from evaluator start until error, success or cancel; cancelEvaluating acts only while
     * it is set.
     */
    private var mIsRecording = false
    private val mNewEvaluator = SWEvaluateManager()
    /**
     * Set by continueProcessing when the subclass is done before the evaluator has closed; closed
     * then advances.
     */
    private var mReadyToNext = false
    /**
     * Set by closed when the evaluator finishes before the subclass is ready; continueProcessing
     * then advances at once.
     */
    private var mOnceProcessingEnd = false
    /**
     * Last length reported by recordAddition, passed along with the score.
     */
    private var mRecordDuration = 0
    private var mTakeOverBackPressEvent = false


    private val mAudioPlayer: EAudioUserManager by lazy {
        EAudioUserManager(
            requireContext()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The evaluator is initialised here, before any start call.
        mNewEvaluator.easyInit(requireContext())
        mAudioPlayer.setOnPlayerEventListener(MyPlayerEventListener())
        removeResourceBarFlag(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is what gets returned; mBinding.root is placed into it later through
        // showContent.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        mBinding = BusCommonFragmentPinyinChallengeBinding.inflate(inflater, container, false)
        mBinding.cpcRv.apply {
            adapter = mAdapter
            layoutManager = mController
            // With no item animator, refreshing the processing item redraws it without a change
            // animation.
            itemAnimator = null
            addItemDecoration(SpaceVerticalDecoration(15f.dp2px().toInt()))
        }
        // Tapping plays the item's reference audio, after stopping any current playback, only
        // while the challenge has not started.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mIsProcessingStart) {
                return@setOnItemClickListener
            }
            stopPlay()
            val item = mDataWrapper.entity[position]
            val path = item.contentAudioPath
            val uri = Uri.parse(path)
            enqueueAudio(AudioItem(path, uri, 2))
        }
        mBinding.singleStateBtn.apply {
            // Each click must pass the RECORD_AUDIO permission, a network check and login before
            // multiBtnClick runs; when offline it only shows a toast.
            setClickListener { btnType: Int ->
                PermissionKt.withPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                ) {
                    if (networkConnected()) {
                        withLogin {
                            multiBtnClick(btnType)
                        }
                    } else {
                        toast(com.iflytek.library_business.R.string.common_str_check_net)
                    }
                }
            }
            // The record timer running out and the manual stop button both end the recording the
            // same way.
            setRecordTimerFinishedListener {
                stopRecording()
            }
            setOnRecordStopClickListener {
                stopRecording()
            }
            customType(com.iflytek.library_business.R.drawable.bus_bg_btn_record_default)
        }
        return superView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressAction()
                }
            })
    }

    /**
     * The value is the button's current type: 50 begins the challenge, and 17 records the current
     * item again; error and cancel set the button back to 17, so tapping it retries the same
     * index.
     */
    internal fun multiBtnClick(it: Int) {
        when (it) {
            50 -> {
                stopPlay()
                // Locks scrolling so the layout manager alone moves between items.
                mController.setCanScroll(false)
                mBinding.cpcHintTv.visibility = View.GONE
                mBinding.cpcProgressRoot.visibility = View.VISIBLE
                showCountDownDialog()
            }

            17 -> {
                prepareRecording()
            }
        }
    }

    private fun showCountDownDialog() {
        mCountDownDialog.show(parentFragmentManager, "Count down dialog")
        // The listener sets mIsProcessingStart before moveToNext, so taps are already blocked when
        // the first item opens.
        mCountDownDialog.setCountDownFinishedListener {
            mIsProcessingStart = true
            moveToNext()
        }

    }

    private fun enqueueAudio(audioItem: AudioItem) {
        mAudioPlayer.play(audioItem)
    }

    private fun stopPlay() {
        mAudioPlayer.stop()
    }

    private fun prepareRecording() {
        // Resets the closed/continue handshake for the new attempt.
        mOnceProcessingEnd = false

        mReadyToNext = false
        mBinding.singleStateBtn.setCurrentType(5)
        FeedbackSoundPlayer.beeSound()
        // The beep plays first; the time limit, which protectLimitTime works out from limitTime
        // and category, is applied only when recording begins.
        handler.postDelayed({
            mBinding.singleStateBtn.apply {
                val duration = mCurrentData.limitTime.protectLimitTime(mCurrentData.category)
                setRecordParams(duration, mCurrentData.category)
                setCurrentType(21)
                startRecording()
            }
        }, 900)
    }

    private fun startRecording() {
        // The fragment can be detached during the delay; in that case the error view is shown and
        // nothing is recorded.
        if (!isAdded) {
            showError()
            return
        }
        mIsRecording = true
        mStatusHelper.recording()
        val params = generateEvaluateParams()
        mNewEvaluator.start(
            params, requireActivity(),
            object : SimpleResultCallback() {
                override fun error(error: String) {
                    Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "fail", "errorCode" to error))
                    // The network toast appears only when offline, and the button returns to type
                    // 17 so the user can retry.
                    if (!networkConnected()) {
                        toast(R.string.common_str_check_net)
                    }
                    mStatusHelper.recordStop()
                    mIsRecording = false
                    mBinding.singleStateBtn.setCurrentType(17)
                }

                override fun success(it: ChineseEvaluateResultEntity) {
                    Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "ok"))
                    LogFactory.i(TAG, "result:$it ")
                    LogFactory.i(TAG, "mp3Path:${it.mp3Path} ")
                    // The raw result goes through the rejection strategy first, and the subclass
                    // gets the filtered result together with the duration from recordAddition.
                    val handleEvaluatedResult =
                        ScoreRejectHelper.rejectionStrategy(it)
                    handleEvaluatedResult(handleEvaluatedResult, mRecordDuration)
                    mStatusHelper.recordStop()
                    mIsRecording = false
                }

                override fun cancel() {
                    mStatusHelper.recordStop()
                    mIsRecording = false
                    mBinding.singleStateBtn.setCurrentType(17)
                }

                override fun volumeChanged(it: Int) {
                    // The engine's volume is shifted down by 60 before the button displays it.
                    mBinding.singleStateBtn.setVolume(it - 60)
                }

                override fun connected() {
                    mBinding.singleStateBtn.setCurrentType(18)
                }

                override fun recordAddition(recordDuration: Int, filePath: String) {
                    mRecordDuration = recordDuration
                }

                override fun closed() {
                    // Second half of the handshake with continueProcessing: if the subclass has
                    // already asked to continue, advance now, otherwise leave a flag.
                    if (mReadyToNext) {
                        moveToNext()
                    } else {
                        mOnceProcessingEnd = true
                    }
                }
            }
        )
    }


    /**
     * 为录音评测请求，生成参数
     *
     */
    private fun generateEvaluateParams(): EvaluateParams {
        with(mCurrentData) {
            // Paths depend on the index, so index 3 writes rec_3.wav and rec_3.pcm, and retrying
            // an item writes to the same names again.
            val file = "${recordFileParenPath()}/rec_${mCurrentIndex}.wav"
            val pcm = "${recordFileParenPath()}/rec_${mCurrentIndex}.pcm"
            return EvaluateParams(
                score = originalEvaluatingText,
                evalPaperType = category,
                uuidNeedKsfv2 = false,
                wavFilePath = file,
                pcmFilePath = pcm,
                rules = originXmlContent,
            )
        }
    }

    /**
     * Stopping only ends the capture; the score arrives later through success or error while the
     * button shows type 19.
     */
    private fun stopRecording() {
        mBinding.singleStateBtn.clearPromptText()
        mBinding.singleStateBtn.setCurrentType(19)
        mNewEvaluator.stop()
        mStatusHelper.recordEvaluating()
    }

    private fun cancelEvaluating() {
        if (mIsRecording) {
            mNewEvaluator.cancel()
        }
    }

    override fun handleChange(pos: Int, hasAnim: Boolean) {
        // Scrolls the target item to the top before the index changes.
        mController.scrollToPositionWithOffset(pos, 0)
        indexChangeTo(pos)
    }


    override fun beforeIndexChange(index: Int) {

    }

    override fun afterIndexChange(from: Int, index: Int) {
        mAdapter.freshProcessingItem(mCurrentIndex)
        // Progress is one-based, so index 0 of 10 items shows 1 of 10; each index change then
        // starts recording on its own.
        mBinding.cpcProgressBar.setProgress(mCurrentIndex + 1, true)
        prepareRecording()
    }

    /**
     * Uses mBinding, so it must run after onCreateView; it sets the item list, the progress
     * maximum and shows the content.
     */
    protected fun setNewInstance(data: CommonPinyinSpeakingCardEntityWrapper) {
        mDataWrapper = data
        mDataList = data.entity
        mAdapter.setNewInstance(mDataWrapper.entity)
        mBinding.cpcProgressBar.setMax(mDataWrapper.entity.size)
        showContent(mBinding.root)
    }

    /**
     * Hook for subclasses; the default ignores the score.
     */
    protected open fun handleEvaluatedResult(it: ChineseEvaluateResultEntity, duration: Int) {
    }

    protected open fun continueProcessing() {
        // For example, if closed fired first, mOnceProcessingEnd is true and this moves on at
        // once; otherwise it sets mReadyToNext and closed moves on later.
        if (mOnceProcessingEnd) {
            moveToNext()
        } else {
            mReadyToNext = true
        }
    }

    protected fun showContent() {
        showContent(mBinding.root)
    }

    /**
     * Subclasses call this to make back presses ask for confirmation once the challenge has
     * started.
     */
    protected open fun coverBackPressEvent() {
        mTakeOverBackPressEvent = true
    }

    private fun backPressAction() {
        // A confirmation dialog appears only when the back press is taken over and the challenge
        // has started; every other case finishes the activity at once.
        if (mTakeOverBackPressEvent) {
            if (mIsProcessingStart) {
                requireContext().showMDDialog_(
                    com.iflytek.library_business.R.string.bus_popup_quit_unsaved,
                    com.iflytek.library_business.R.string.common_ok,
                    com.iflytek.library_business.R.string.bus_str_cancel,
                    true,
                    {
                        finishCurrentActivity()
                    }
                )
            } else {
                finishCurrentActivity()
            }
        } else {
            finishCurrentActivity()
        }
    }

    override fun handleFinish() {

    }

    override fun backToBackground() {
        // Going to the background cancels any running evaluation and stops playback.
        cancelEvaluating()
        stopPlay()
    }


    override fun onStop() {
        super.onStop()
        // Playback stops whenever the fragment stops, not only on backgrounding.
        stopPlay()
    }

    /**
     * Passes player events on to the status helper so the playing, paused and stopped states
     * follow the audio.
     */
    private inner class MyPlayerEventListener : OnPlayerEventListener() {
        override fun onError(errorMsg: String) {
            toast(com.iflytek.library_business.R.string.bus_audio_error)
            mStatusHelper.audioStop()
        }

        override fun onPlayFinished() {
            mStatusHelper.audioStop()
        }

        override fun onPlayerStop() {
            mStatusHelper.audioStop()
        }

        override fun onPlayerReady() {
            mStatusHelper.audioPlaying()
        }

        override fun onPlayerPause() {
            mStatusHelper.audioPaused()
        }

        override fun onPlayerResume() {
            mStatusHelper.audioPlaying()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the handshake flags and releases the player and the evaluator engine along with
        // the view.
        mReadyToNext = false
        mOnceProcessingEnd = false
        mAudioPlayer.release()
        mNewEvaluator.releaseEngine()
    }
}
