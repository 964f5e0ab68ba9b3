/*
 * Runs a paged speaking-practice screen: a ViewPager2 shows one card per entity, a multi-state
 * button plays the reference audio and records the learner, and an evaluator scores each
 * recording. Data arrives through setNewInstance, which fills the shared list and adapter and
 * jumps to the wrapper's saved index. Each page change goes from the pager callback into
 * indexChangeTo and then afterIndexChange, which picks the audio path, stops playback and
 * refreshes the next button, the index label and the favourite flag. One EAudioUserManager plays
 * both reference audio and the learner's own recordings, so mIsInRecordPlaybackProcessing tells
 * the player callbacks which kind is playing. A recording runs from startRecording through the
 * evaluator callbacks to handleEvaluatedResult. Subclasses tune behaviour through the abstract
 * switches and the protected flag setters such as showNextItemOnlyPracticed and
 * forbiddenGestureSlide.
 */
package com.iflytek.library_business.card.pinyin.speaking

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.toast
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.OnPlayerEventListener
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.R
import com.iflytek.library_business.app.CategoryOfEvaluate
import com.iflytek.library_business.base.ExercisesWithIndexFragment
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntityWrapper
import com.iflytek.library_business.card.IBaseProcessing
import com.iflytek.library_business.card.adapter.AbsCommonPinyinSpeakingCardAdapter
import com.iflytek.library_business.databinding.BusFragmentCommonPinyinSpeakingCardBinding
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.dialog.SpeedRateDialog
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.extensions.easyPop
import com.iflytek.library_business.extensions.showScorePopup
import com.iflytek.library_business.helper.ScoreRejectHelper
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.enable
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.visibleOrGone
import com.iflytek.library_business.utils.visibleOrInvisible
import com.iflytek.library_business.widget.CommonLoadingDialog
import kotlin.properties.Delegates

/**
 * Subclasses supply the card adapter and the score-popup, page-index and translation-header
 * switches, and can override hooks such as handleEvaluatedResult, processingStatus,
 * interceptStartNewItem and finishedAllPractice.
 */
abstract class AbsCommonPinyinSpeakingCardFragment :
    ExercisesWithIndexFragment<CommonPinyinSpeakingCardEntityWrapper, CommonPinyinSpeakingCardEntity>(),
    IBaseProcessing {
    companion object {
        private const val TAG = "CommonCardFragment"

        /**
         * Value returned by the default getSentenceResource.
         */
        const val SENTENCE_SOURCE_BOOK_RESOURCE = "book_resource"
    }

    private lateinit var mBinding: BusFragmentCommonPinyinSpeakingCardBinding
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first touched in
     * onCreateView when the event listener is set.
     */
    private val mAudioPlayer: EAudioUserManager by lazy {
        EAudioUserManager(requireContext())
    }
    private val mSpeedRateDialog: SpeedRateDialog by lazy {
        SpeedRateDialog()
    }
    private val mCommonLoadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog()
    }
    /**
     * Created with the fragment, initialised with easyInit in onCreateView and cancelled in
     * releaseAll.
     */
    private val mNewEvaluator: SWEvaluateManager = SWEvaluateManager()
    private lateinit var mAdapter: AbsCommonPinyinSpeakingCardAdapter
    /**
     * Filled once in onCreateView from setLastNextItemClickEvent and run by handleFinish; with the
     * default null, handleFinish does nothing.
     */
    private var mLastClickAction: (() -> Unit)? = null
    /**
     * Reference audio path for the current card, chosen by setCurrentAudioPath from the selected
     * voice.
     */
    private var mCurrentAudioPath = ""
    /**
     * Built as a .wav path in generateEvaluateParams and copied into the entity's recordAudioPath
     * only after a successful evaluation.
     */
    private var mCurrentRecordFilePath = ""
    /**
     * Last duration reported by recordAddition, passed on to handleEvaluatedResult.
     */
    private var mRecordDuration = 0
    /**
     * Speed picked in the dialog; recordings always play at 1.0, and this rate is applied again
     * when record playback ends.
     */
    private var mCurrentRate = 1.0f
    /**
     * Spins mRecordPlaybackView, the record icon that was tapped, while that recording plays.
     */
    private var mRecordPlaybackAnim: ObjectAnimator? = null
    private var mRecordPlaybackView: View? = null

    // 录音过程中禁止滑动切换题目
    private var mIsInRecordProcessing: Boolean by Delegates.observable(false) { _, _, newValue ->
        canSliding(!newValue)
    }
    /**
     * True from a record-icon tap until resetRecordPlaybackStatus. While true, several player
     * callbacks leave the audio button alone and speed changes are only stored.
     */
    private var mIsInRecordPlaybackProcessing = false
    /**
     * Set only when reference audio becomes ready; cleared on stop, finish and error.
     */
    private var mIsAudioPlaying: Boolean = false
    /**
     * Toggled by each record-icon tap, so a second tap stops the recording's playback instead of
     * restarting it.
     */
    private var mIsRecordPlaying: Boolean = false
    /**
     * Makes finishedAllPractice run once; setNesData seeds it from the wrapper's isPracticed.
     */
    private var mAllQuestionPracticed = false
    /**
     * Latches to true, so checkIfInProcessing calls processingStatus(true) only on the first
     * playback or recording.
     */
    private var mIsInProcessing = false
    private var mShowNextItemPracticedMark: Boolean = false
    private var mShowLastNextItemMark: Boolean = false
    /**
     * Practiced state saved by hidePageMarking, read by resumePageMarking to decide whether to
     * restore the card.
     */
    private var mIsCurrentPracticed = false
    /**
     * Closure built by hidePageMarking that puts back the card's displayed content after a failed
     * or cancelled attempt.
     */
    private var mRestoreDisplay: (() -> Unit)? = null
    private var mSupportShowPracticeCount: Boolean = false
    private var mIsFeMaleSound: Boolean = false
    private var mHideGlobeNextItem: Boolean = false
    /**
     * Assigned in setNesData; resourceCollect reads it, so collecting before data is set would
     * fail on the uninitialised property.
     */
    override lateinit var mDataWrapper: CommonPinyinSpeakingCardEntityWrapper
    private var mTakeOverBackPressEvent = false
    private var mShowQuitDialogAnyTime = false
    private var mGlobeSlideForbiddenMark = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showTranslationHeader()) {
            addResourceBarFlag(24)
        }
    }

    /**
     * The view from super is what gets returned; the binding is inflated on its own, kept in
     * mBinding and later passed to showContent through its root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val binding = BusFragmentCommonPinyinSpeakingCardBinding.inflate(inflater, container, false)
        // Sets up mAdapter, which the later listeners use; mBinding is assigned only at the end,
        // so nothing called before that may touch it.
        billingContentVp(binding.contentVp)
        mLastClickAction = setLastNextItemClickEvent()
        binding.audioSpeedRateIv.apply {
            enable(supportAudioSpeedAjustment())
            visibleOrGone(supportAudioSpeedAjustment())
        }
        binding.tvPageIndex.apply {
            visibleOrGone(showPageIndex())
        }
        binding.audioSpeedRateIv.setOnClickListener {
            showSpeedRateDialog()
        }
        binding.multiStateBtn.apply {
            setAudioClickListener {
                audioButtonClick(it)
            }
            setRecordClickListener {
                // With an empty list there is no current entity for recordButtonClick to read, so
                // the tap only shows a toast.
                if (getMDataList().size < 1) {
                    R.string.bus_resource_not_valid.toast()
                    return@setRecordClickListener
                }
                recordButtonClick(it)
            }
            // The timer running out and the stop tap both go through stopRecording, which only
            // asks the evaluator to stop; the result comes back through the callbacks in
            // startRecording.
            setRecordTimerFinishedListener {
                stopRecording()
            }

            setOnRecordStopClickListener {
                stopRecording()
            }
        }
        // Ignored while recording, so the card cannot change in the middle of an evaluation.
        binding.moveNextTv.setOnClickListener(ClickProxy({
            if (mIsInRecordProcessing) {
                return@ClickProxy
            }
            moveToNext()
        }, 300L))

        // The rate is always stored. While a recording plays back it is not applied, because
        // recordings run at 1.0; resetRecordPlaybackStatus applies it afterwards.
        mSpeedRateDialog.setOnSpeedRateListener { rate ->
            mCurrentRate = rate
            if (mIsInRecordPlaybackProcessing) {
                return@setOnSpeedRateListener
            }
            mAudioPlayer.derailleur(false, mCurrentRate)
        }
        mAudioPlayer.setOnPlayerEventListener(MyPlayerEventListener())
        mNewEvaluator.easyInit(requireContext())
        mBinding = binding
        return view
    }

    /**
     * Keeps up to ten pages on each side of the current one in memory and forwards every selected
     * position to indexChangeTo, which drives the page-change hooks below.
     */
    private fun billingContentVp(v: ViewPager2) {
        mAdapter = getCardAdapter()
        v.adapter = mAdapter
        v.setPageTransformer(MarginPageTransformer(1))
        v.offscreenPageLimit = 10
        v.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indexChangeTo(position)
            }
        })
        // Child clicks on a card: the record icon toggles playback of the learner's recording, the
        // score views open the detail popup, and the picture opens enlarged.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.busCardRecordIv -> {
                    recordingPlayback(view)
                    return@setOnItemChildClickListener
                }

                R.id.busTotalScoreTv,
                R.id.scoreText -> {
                    if (!showDetailScorePopWin()) {
                        return@setOnItemChildClickListener
                    }

                    // This test reads the current card's category, while the popup values come
                    // from the card at the clicked position.
                    if (getMCurrentData().category == "read_word") {
                        return@setOnItemChildClickListener
                    }

                    context?.let {
                        view.showScorePopup(
                            it,
                            getMDataList()[position].accuracyScore,
                            getMDataList()[position].fluencyScore,
                            getMDataList()[position].integrityScore,
                            getMDataList()[position].practiceCount,
                            getMDataList()[position].bestScore,
                            mSupportShowPracticeCount
                        )
                    }
                }

                R.id.itemPicture -> {
                    if (view is ImageView) {
                        view.easyPop(requireContext(), getMDataList()[position].picture)
                    }
                }
            }
        }
    }

    /**
     * v is the audio button's state: 1 stopped, 2 playing, 3 paused. Taps are ignored while
     * recording. From state 1, any recording playback is cleared first so the shared player
     * switches back to reference audio, and the status is marked as playing before a subclass can
     * take over through interceptStartNewItem.
     */
    private fun audioButtonClick(v: Int) {
        if (mIsInRecordProcessing) {
            return
        }
        when (v) {
            // 停止状态，开始播放
            1 -> {
                resetRecordPlaybackStatus()
                mStatusHelper.audioPlaying()
                if (interceptStartNewItem(mCurrentAudioPath)) {
                    return
                }
                startNewItem(AudioItem(mCurrentAudioPath, Uri.parse(mCurrentAudioPath), 2))
            }

            // 播放中，暂停
            2 -> {
                pausePlay()
            }

            // 暂停中，继续播放
            3 -> {
                resumePlay()
            }
        }
    }

    /**
     * Only type 17 starts a recording; other values are ignored. The button gets the category and
     * moves to type 20 before the evaluator starts; connected later moves it to 18 and
     * stopRecording to 19.
     */
    private fun recordButtonClick(type: Int) {
        if (type == 17) {
            val category = CategoryOfEvaluate.fromServer(getMCurrentData().category)
            mBinding.multiStateBtn.apply {
                setRecordParams(category, getMCurrentData().category)
                setCurrentRecordType(20)
            }
            startRecording()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so it is removed together with the view; every back
        // press goes to backPressAction.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressAction()
            }
        })
        // On success the toast follows the state before the toggle, and then isCollected is
        // flipped. On failure the checkbox is set back to the stored value through checkFavourite.
        mCommonBusViewModel.collectResult.observe(viewLifecycleOwner) {
            if (it is KResult.Success) {
                if (getMCurrentData().isCollected) {
                    R.string.bus_discard_success.toast()
                } else {
                    R.string.bus_collect_success.toast()
                }
                getMCurrentData().isCollected = !getMCurrentData().isCollected
                mAdapter.notifyItemChanged(getMCurrentIndex())
            } else {
                R.string.base_str_check_net.toast()
                checkFavourite(getMCurrentData().isCollected)
            }
        }
    }

    /**
     * A checked translation box hides English, while a checked Chinese box shows it, so the two
     * boxes have opposite effects on showEnglish.
     */
    override fun onTranslateCheck(isChecked: Boolean) {
        showEnglish(!isChecked)
    }

    override fun onChineseCheck(isChecked: Boolean) {
        showEnglish(isChecked)
    }


    override fun onOtherLanCheck(isChecked: Boolean) {
        showTranslation(isChecked)
    }

    protected open fun showEnglish(show: Boolean) {}

    /**
     * A request is sent only when the box differs from the entity, so setting the checkbox back to
     * the stored state sends nothing.
     */
    override fun onFavouriteCheck(isChecked: Boolean) {
        if (getMCurrentData().isCollected != isChecked) {
            resourceCollect(isChecked)
        }
    }

    /**
     * The sub-code is the current card's id, and the resource id and code come from mDataWrapper.
     */
    protected open fun resourceCollect(isCollecting: Boolean) {
        val resourceSubCode = getMCurrentData().id
        val resourceCode = mDataWrapper.resourceCode
        val resourceId = mDataWrapper.resourceId
        if (isCollecting) {
            mCommonBusViewModel.collectResource(resourceId, resourceCode, resourceSubCode)
        } else {
            mCommonBusViewModel.discardResource(resourceId, resourceCode, resourceSubCode)
        }
    }

    /**
     * Only changes the path; audio that is already playing goes on until the next start.
     */
    override fun onSoundSwitched(isFemale: Boolean) {
        mIsFeMaleSound = isFemale
        setCurrentAudioPath()
    }

    /**
     * First tap: stops reference audio and plays the card's recordAudioPath at 1.0 with the icon
     * spinning. Second tap: stops the player. The flags and the animation are reset in
     * resetRecordPlaybackStatus, which the listener's stop, finish and error callbacks call.
     */
    private fun recordingPlayback(v: View) {
        if (mIsInRecordProcessing) {
            return
        }
        stopPlay()
        mIsInRecordPlaybackProcessing = true
        mRecordPlaybackView = v
        if (mIsRecordPlaying) {
            mIsRecordPlaying = false
            mAudioPlayer.stop()
            return
        } else {
            mIsRecordPlaying = true
        }
        val path = getMCurrentData().recordAudioPath
        mAudioPlayer.derailleur(false, 1.0f)
        startNewItem(AudioItem(path, Uri.parse(path), 2))
        startRecordPlayAnim()
    }

    /**
     * Returning true makes audioButtonClick skip startNewItem, so the subclass starts the audio
     * itself.
     */
    protected open fun interceptStartNewItem(audioPath: String): Boolean {
        return false
    }

    /**
     * Marks the screen as in process the first time, then hands the item to the shared player.
     */
    fun startNewItem(audioItem: AudioItem) {
        checkIfInProcessing()
        mAudioPlayer.play(audioItem)
    }

    private fun resumePlay() {
        mAudioPlayer.resume()
    }

    private fun pausePlay() {
        mAudioPlayer.pause()
    }

    /**
     * 停止播放。
     */
    private fun stopPlay() {
        mAudioPlayer.stop()
    }

    /**
     * 判断当前是否在播放音频，如果正在播放，强制停止播放。
     */
    private fun resetPlayStatus() {
        // isAudioPlaying also counts recording playback, so this stops that too.
        if (isAudioPlaying()) {
            mAudioPlayer.stop(true)
        }
    }

    override fun handleFinish() {
        mLastClickAction?.invoke()
    }

    /**
     * Moves the pager; its page callback then reports the new position back through indexChangeTo.
     */
    override fun handleChange(pos: Int, hasAnim: Boolean) {
        mBinding.contentVp.setCurrentItem(pos, hasAnim)
    }

    override fun beforeIndexChange(index: Int) {

    }

    override fun afterIndexChange(from: Int, index: Int) {
        resetPageStatus(index)
    }

    /**
     * Runs after every page change, so per-page state such as the audio path, playback, the next
     * button, the index label and the favourite flag comes from the newly current entity.
     */
    private fun resetPageStatus(index: Int) {
        // 切换题目后从新设置要播放的音频路径。如果有不同的音色，需要根据音色设置不同的路径
        setCurrentAudioPath()
        // 切换题目后，把题目的播放状态设置为停止；比如第一题在播放的时候，滑动到第二个题目。第二题播放状态应该是停止的。
        resetPlayStatus()
        // Keeps the pager locked on every page when gesture sliding is forbidden.
        if (mGlobeSlideForbiddenMark) {
            canSliding(false)
        }
        // With showNextItemOnlyPracticed set, the next button is hidden on each page change and
        // appears again only through checkNextItemView after an evaluation.
        if (!mShowNextItemPracticedMark) {
            checkNextItemView()
        } else {
            mBinding.moveNextTv.visibleOrGone(false)
        }
        // For example, index 0 of 5 cards shows "1/5".
        val idText = "${(index + 1)}/${getMDataList().size}"
        mBinding.tvPageIndex.text = idText
        // Flag 2 is set or cleared per card, so the favourite control follows each card's
        // showCollectionIcon.
        if (getMCurrentData().showCollectionIcon) {
            addResourceBarFlag(2)
            checkFavourite(getMCurrentData().isCollected)
        } else {
            removeResourceBarFlag(2)
        }
    }

    fun setCurrentAudioPath() {
        mCurrentAudioPath = if (mIsFeMaleSound) {
            getMCurrentData().contentAudioPathOther
        } else {
            getMCurrentData().contentAudioPath
        }
    }

    protected abstract fun getCardAdapter(): AbsCommonPinyinSpeakingCardAdapter

    /**
     * Uses <=, so an empty list counts as last (−1 <= 0); with 5 cards, index 4 gives 4 <= 4,
     * which is true.
     */
    protected open fun checkIfLast(): Boolean {
        return getMDataList().size - 1 <= getMCurrentIndex()
    }

    /**
     * 判断是否所有的题目都练习过了
     */
    protected fun checkIfAllPracticed() {
        val f = getMDataList().find {
            !it.isPracticed
        }
        if (f == null) {
            if (!mAllQuestionPracticed) {
                finishedAllPractice()
                mAllQuestionPracticed = true
            }
            finishedAllPracticeAlways()
        }
    }

    protected open fun finishedAllPractice() {}

    protected open fun finishedAllPracticeAlways() {}

    /**
     * The order matters: playback stops, the card's old marking is hidden, the next and speed
     * controls are disabled and sliding is locked before the evaluator starts.
     */
    private fun startRecording() {
        // 开始评测前停止音频播放
        resetPlayStatus()
        // 隐藏当前题目的评测标记
        hidePageMarking()
        mBinding.moveNextTv.visibleOrInvisible(false)
        mBinding.audioSpeedRateIv.enable(false)
        checkIfInProcessing()
        mIsInRecordProcessing = true
        mStatusHelper.recording()
        mNewEvaluator.start(
            generateEvaluateParams(),
            requireActivity(),
            object : SimpleResultCallback() {
                // A rejected result undoes everything startRecording changed and restores the old
                // marking.
                override fun success(result: ChineseEvaluateResultEntity) {
                    Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "ok"))
                    if (result.isRejected) {
                        R.string.bus_reject_msg.toast()
                        mStatusHelper.recordStop()
                        mBinding.multiStateBtn.resetRecordType()
                        mIsInRecordProcessing = false
                        processingStatus(false)
                        mBinding.audioSpeedRateIv.enable(true)
                        resumePageMarking()
                        checkNextItemView()
                        return
                    }
                    // Unlike the rejected branch, this path leaves mIsInRecordProcessing true; it
                    // is cleared when showEvaluatedView(result, success) runs.
                    handleEvaluatedResult(ScoreRejectHelper.rejectionStrategy(result), mRecordDuration)
                    mStatusHelper.recordStop()
                }

                override fun error(error: String) {
                    Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "fail", "errorCode" to error))
                    R.string.bus_evaluate_error.toast()
                    mBinding.multiStateBtn.resetRecordType()
                    mIsInRecordProcessing = false
                    processingStatus(false)
                    mBinding.audioSpeedRateIv.enable(true)
                    mStatusHelper.recordStop()
                    resumePageMarking()
                    checkNextItemView()
                }

                override fun volumeChanged(level: Int) {
                    mBinding.multiStateBtn.setVolume(level - 60)
                }

                override fun connected() {
                    mBinding.multiStateBtn.setCurrentRecordType(18)
                }

                // Only the duration is kept; the file path was already fixed in
                // generateEvaluateParams.
                override fun recordAddition(recordDuration: Int, filePath: String) {
                    mRecordDuration = recordDuration
                }

                // Unlike error, cancel does not call processingStatus(false), re-enable the speed
                // button or refresh the next button.
                override fun cancel() {
                    super.cancel()
                    mIsInRecordProcessing = false
                    mBinding.multiStateBtn.resetRecordType()
                    mStatusHelper.recordStop()
                    resumePageMarking()
                }

                override fun closed() {}
            })
    }

    /**
     * The score or error arrives later through the callbacks in startRecording.
     */
    private fun stopRecording() {
        mBinding.multiStateBtn.setCurrentRecordType(19)
        mStatusHelper.recordEvaluating()
        mNewEvaluator.stop()
    }

    /**
     * Used when going to the background; it only cancels while a recording is running.
     */
    private fun cancelEvaluating() {
        if (isRecording()) {
            mNewEvaluator.cancel()
        }
    }

    protected open fun handleEvaluatedResult(result: ChineseEvaluateResultEntity, recordDuration: Int) {}

    /**
     * Both files are named after the card id, e.g. id 12 gives rec_12.wav and rec_12.pcm under
     * recordFileParenPath, so a new attempt on the same card reuses the same paths. A non-empty
     * evaluating text is scored as is with no keywords; an empty one sends ppr as keywords with
     * the req flag true.
     */
    private fun generateEvaluateParams(): EvaluateParams {
        mCurrentRecordFilePath = recordFileParenPath() + "/rec_" + getMCurrentData().id + ".wav"
        val path = recordFileParenPath() + "/rec_" + getMCurrentData().id + ".pcm"

        val req: Boolean
        val extKeywords: String
        val text = getMCurrentData().originalEvaluatingText
        if (text.isNotEmpty()) {
            extKeywords = ""
            req = false
        } else {
            extKeywords = getMCurrentData().ppr
            req = true
        }
        return EvaluateParams(
            text,
            getMCurrentData().category,
            false,
            req,
            false,
            mCurrentRecordFilePath,
            path,
            extKeywords,
            getMCurrentData().originXmlContent
        )
    }

    private fun hidePageMarking() {
        // Saves the practiced state and shown content before clearing them, so resumePageMarking
        // can put them back after a rejection, an error or a cancel.
        mIsCurrentPracticed = getMCurrentData().isPracticed
        // Unpracticed cards are left alone; resumePageMarking then skips them because
        // mIsCurrentPracticed is false.
        if (getMCurrentData().isPracticed) {
            getMCurrentData().run {
                val savedContent = displayContent
                val savedXmlContent = displayXmlContent
                mRestoreDisplay = {
                    displayContent = savedContent
                    displayXmlContent = savedXmlContent
                }
                isPracticed = false
                displayContent = originContent
                displayXmlContent = originXmlContent
            }
            mAdapter.notifyItemChanged(getMCurrentIndex())
        }
    }

    /**
     * Restores the practiced mark and the saved display content only when hidePageMarking cleared
     * them.
     */
    private fun resumePageMarking() {
        if (mIsCurrentPracticed) {
            getMCurrentData().run {
                isPracticed = true
                mRestoreDisplay?.invoke()
            }
            mAdapter.notifyItemChanged(getMCurrentIndex())
        }
    }

    private fun checkIfInProcessing() {
        if (!mIsInProcessing) {
            mIsInProcessing = true
            processingStatus(true)
        }
    }

    protected open fun processingStatus(isBegin: Boolean) {

    }

    protected fun getCurrentPosition(): Int {
        return getMCurrentIndex()
    }

    protected fun showContent() {
        showContent(mBinding.root)
    }

    /**
     * Does nothing if called before onCreateView created the adapter. The entities are appended to
     * the existing list, so a second call adds to the current cards instead of replacing them.
     */
    protected fun setNewInstance(data: CommonPinyinSpeakingCardEntityWrapper) {
        if (!::mAdapter.isInitialized) {
            return
        }
        setNesData(data)
        checkNesView(data)
        moveToPosition(data.currentIndex, false)
        showContent()
    }

    /**
     * Flag 2048 is added when the wrapper offers a second voice; nothing here removes it.
     */
    private fun checkNesView(data: CommonPinyinSpeakingCardEntityWrapper) {
        if (data.supportFemaleSound) {
            addResourceBarFlag(2048)
        }
    }

    private fun setNesData(data: CommonPinyinSpeakingCardEntityWrapper) {
        mDataWrapper = data
        getMDataList().addAll(data.entity)
        mAdapter.setNewInstance(getMDataList())
        mAllQuestionPracticed = data.isPracticed
    }

    /**
     * Exact equality, unlike checkIfLast, so an empty list never counts as the last page.
     */
    private fun checkIfReachLastPage(): Boolean {
        return getMCurrentIndex() == getMDataList().size - 1
    }

    /**
     * Runs only while a recording is playing back: it clears both playback flags, sets the icon
     * back to 0° rotation, stops the spin and restores the chosen speed.
     */
    private fun resetRecordPlaybackStatus() {
        if (mIsInRecordPlaybackProcessing) {
            mIsInRecordPlaybackProcessing = false
            mIsRecordPlaying = false

            mRecordPlaybackView?.apply {
                // 把动画重置回原来的状态
                rotation = 0.0f
            }
            stopRecordPlayAnim()
            mAudioPlayer.derailleur(false, mCurrentRate)
        }
    }

    /**
     * One full turn every 3000 ms, repeated until stopRecordPlayAnim cancels it.
     */
    private fun startRecordPlayAnim() {
        mRecordPlaybackView?.let {
            mRecordPlaybackAnim = ObjectAnimator.ofFloat(it, "rotation", 0f, 360f).apply {
                this.repeatMode = ValueAnimator.RESTART
                this.repeatCount = ValueAnimator.INFINITE
                this.duration = 3000
                start()
            }
        }
    }

    private fun stopRecordPlayAnim() {
        mRecordPlaybackAnim?.cancel()
    }

    private fun showSpeedRateDialog() {
        mSpeedRateDialog.showDialog(mCurrentRate, parentFragmentManager)
    }

    /**
     * Most callbacks skip audio-button updates while a recording plays back, so the button only
     * shows the reference audio; onPlayerResume has no such check.
     */
    private inner class MyPlayerEventListener : OnPlayerEventListener() {
        override fun onBuffering() {
            LogFactory.i(TAG, "onBuffering")
            if (mIsInRecordPlaybackProcessing) {
                return
            }
            // Tests contentAudioPath even when the other voice's path is playing.
            if (getMCurrentData().contentAudioPath.startsWith("http", true)) {
                // 网络音频显示加载状态
                mBinding.multiStateBtn.setCurrentAudioType(4)
            }
            mStatusHelper.audioBuffering()
        }

        /**
         * Errors, stops and finishes all reset the audio button and end any recording playback.
         */
        override fun onError(errorMsg: String) {
            mIsAudioPlaying = false
            mBinding.multiStateBtn.resetAudioType()
            R.string.bus_audio_error.toast()
            resetRecordPlaybackStatus()
            LogFactory.i(TAG, "AUDIO Error==========> $errorMsg")
        }

        override fun onPlayerReady() {
            if (!mIsInRecordPlaybackProcessing) {
                mIsAudioPlaying = true
                mBinding.multiStateBtn.setCurrentAudioType(2)
            }
            mStatusHelper.audioPlaying()
        }

        override fun onPlayerPause() {
            if (mIsInRecordPlaybackProcessing) {
                return
            }
            mBinding.multiStateBtn.setCurrentAudioType(3)
            mStatusHelper.audioPaused()
        }

        override fun onPlayerResume() {
            mBinding.multiStateBtn.setCurrentAudioType(2)
            mStatusHelper.audioPlaying()
        }

        override fun onPlayerStop() {
            mIsAudioPlaying = false
            mBinding.multiStateBtn.resetAudioType()
            resetRecordPlaybackStatus()
            mStatusHelper.audioStop()
        }

        override fun onPlayFinished() {
            mIsAudioPlaying = false
            mBinding.multiStateBtn.resetAudioType()
            resetRecordPlaybackStatus()
            mStatusHelper.audioStop()
        }

        override fun onProgress(percent: Double) {
            LogFactory.i(TAG, "onProgress:$percent")
            if (!mIsInRecordPlaybackProcessing) {
                mBinding.multiStateBtn.setAudioProgress(percent)
            }
        }

    }

    /**
     * Shown and dismissed only through these hooks, which subclasses can override.
     */
    protected open fun showInnerLoading() {
        mCommonLoadingDialog.show(parentFragmentManager, "loading dialog")
    }

    protected open fun dismissInnerLoading() {
        mCommonLoadingDialog.dismiss()
    }

    protected abstract fun showDetailScorePopWin(): Boolean

    protected abstract fun showPageIndex(): Boolean
    protected open fun showPracticeCountInDetailPopWin() {
        mSupportShowPracticeCount = true
    }

    protected open fun showNextItemOnlyPracticed() {
        mShowNextItemPracticedMark = true
    }

    protected open fun showLastNextItem() {
        mShowLastNextItemMark = true
    }

    protected open fun forbiddenGestureSlide() {
        mGlobeSlideForbiddenMark = true
    }

    /**
     * If the button is hidden for the whole screen, nothing changes. On the last page it shows
     * only if showLastNextItem was called; on other pages it shows once the card is practiced.
     * Invisible keeps its layout space.
     */
    private fun checkNextItemView() {
        if (mHideGlobeNextItem) {
            return
        }
        if (checkIfReachLastPage()) {
            mBinding.moveNextTv.visibleOrInvisible(mShowLastNextItemMark)
            return
        }
        mBinding.moveNextTv.visibleOrInvisible(getMCurrentData().isPracticed)
    }

    /**
     * A global slide ban wins over the requested value.
     */
    protected open fun canSliding(can: Boolean) {
        if (mGlobeSlideForbiddenMark) {
            mBinding.contentVp.isUserInputEnabled = false
            return
        }
        mBinding.contentVp.isUserInputEnabled = can
    }

    /**
     * The recording UI is reset first in every case. A failed result or a missing rendered text
     * only shows a toast and leaves the entity unchanged. With practice counting on, the count
     * goes up and bestScore keeps the higher score: best 80 and total 85 give 85, best 90 and
     * total 85 keep 90.
     */
    protected open fun showEvaluatedView(
        result: ChineseEvaluateResultEntity,
        success: Boolean,
        refreshView: Boolean = true
    ) {
        mBinding.multiStateBtn.resetRecordType()
        mIsInRecordProcessing = false
        processingStatus(false)
        mBinding.audioSpeedRateIv.enable(true)
        val renderText = result.renderedText
        if (!success || renderText == null) {
            R.string.bus_evaluate_error.toast()
            return
        }
        getMCurrentData().run {
            displayContent = renderText
            displayXmlContent = result.renderedUploadText
            isPracticed = true
            totalScore = result.totalScore
            accuracyScore = result.accuracyScore
            fluencyScore = result.fluencyScore
            integrityScore = result.integrityScore
            recordAudioPath = mCurrentRecordFilePath
            if (mSupportShowPracticeCount) {
                practiceCount += 1
                bestScore = if (totalScore > bestScore) {
                    totalScore
                } else {
                    bestScore
                }
            }
        }
        if (refreshView) {
            mAdapter.setData(getMCurrentIndex(), getMCurrentData())
        }
        checkNextItemView()
        checkIfAllPracticed()
    }

    /**
     * Only resets the button; mIsInRecordProcessing and processingStatus are not touched.
     */
    protected open fun showEvaluatedView(result: ChineseEvaluateResultEntity) {
        mBinding.multiStateBtn.resetRecordType()
    }

    /**
     * Sets the flag on every card and redraws all pages, because translation visibility is global.
     */
    protected open fun showTranslation(show: Boolean) {
        if (getMDataList().isEmpty()) {
            return
        }
        getMDataList().forEach {
            it.showTranslation = show
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sets a flag that makes later checkNextItemView calls return early, so the button stays
     * hidden.
     */
    protected open fun hideGlobeNextItemView() {
        mHideGlobeNextItem = true
        mBinding.moveNextTv.visibleOrInvisible(false)
    }

    protected open fun getSentenceResource(): String {
        return SENTENCE_SOURCE_BOOK_RESOURCE
    }

    protected abstract fun showTranslationHeader(): Boolean

    /**
     * Also true while a recording plays back, so resetPlayStatus and backPressAction treat that as
     * playing.
     */
    protected open fun isAudioPlaying(): Boolean {
        return mIsAudioPlaying || mIsInRecordPlaybackProcessing
    }

    protected open fun isRecording(): Boolean {
        return mIsInRecordProcessing
    }

    protected open fun setLastNextItemClickEvent(): (() -> Unit)? {
        return null
    }

    protected open fun coverBackPressEvent() {
        mTakeOverBackPressEvent = true
    }

    protected open fun showQuitDialogAnyTime() {
        mShowQuitDialogAnyTime = true
    }

    protected fun hideAudioBtn() {
        mBinding.multiStateBtn.hideAudioBtn()
    }

    protected fun setMove2NextText(text: String) {
        mBinding.moveNextTv.text = text
    }

    /**
     * A recording playback is stopped, reference audio paused and any evaluation cancelled; the
     * cancel callback then releases the slide lock and the recording state.
     */
    override fun backToBackground() {
        if (mIsInRecordPlaybackProcessing) {
            stopPlay()
        }
        pausePlay()
        cancelEvaluating()
        mBinding.audioSpeedRateIv.enable(true)
    }

    /**
     * The checks run in order: an empty list finishes at once; showQuitDialogAnyTime always asks;
     * with the back press taken over, read_chapter cards ask while audio plays, and any card asks
     * while recording, with the unsaved title for read_chapter; every other case finishes
     * directly.
     */
    private fun backPressAction() {
        if (getMDataList().isEmpty()) {
            finishCurrentActivity()
            return
        }
        if (mShowQuitDialogAnyTime) {
            DialogUtils.showMDDialog_(
                requireContext(),
                R.string.bus_popup_quit,
                R.string.common_ok,
                R.string.bus_str_cancel,
                true,
                {
                    finishCurrentActivity()
                }
            )
            return
        }
        if (mTakeOverBackPressEvent) {
            if (getMCurrentData().category == "read_chapter" && isAudioPlaying()) {
                DialogUtils.showMDDialog_(requireContext(), R.string.bus_popup_quit, R.string.common_ok, R.string.bus_str_cancel, true, {
                    finishCurrentActivity()
                })
                return
            }
            if (isRecording()) {
                val title = if(getMCurrentData().category == "read_chapter") R.string.bus_popup_quit_unsaved else R.string.bus_popup_quit
                DialogUtils.showMDDialog_(requireContext(), title, R.string.common_ok, R.string.bus_str_cancel, true, {
                    finishCurrentActivity()
                })
                return
            }
            finishCurrentActivity()
            return
        }
        finishCurrentActivity()

    }

    /**
     * Releases the player and cancels any evaluation in progress.
     */
    private fun releaseAll() {
        mAudioPlayer.release()
        mNewEvaluator.cancel()
    }

    /**
     * The spin animation is cancelled after the player is released, so it does not keep turning a
     * detached view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseAll()
        stopRecordPlayAnim()
    }

}
