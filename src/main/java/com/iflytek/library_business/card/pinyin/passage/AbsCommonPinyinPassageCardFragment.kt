/*
 * Shows a passage with pinyin (title, body and an optional translation) and lets the learner play
 * its reference audio or record a reading to be scored. Data arrives through setNewInstance, which
 * stores the entity and renders it into the binding that onCreateView built. Audio taps go to
 * EAudioUserManager, and MyPlayerEventListener mirrors its events into the multi-button and the
 * status helper. Record taps start SWEvaluateManager with parameters built from the current
 * entity; its callback clears the recording flag and passes the result to handleEvaluatedResult.
 * mIsInRecordProcessing blocks playback while a recording runs, and onDestroyView releases the
 * player and the evaluator.
 */
package com.iflytek.library_business.card.pinyin.passage

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.OnPlayerEventListener
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.R
import com.iflytek.library_business.app.CategoryOfEvaluate
import com.iflytek.library_business.base.ExercisesNoIndexFragment
import com.iflytek.library_business.card.CommonPinyinPassageCardEntity
import com.iflytek.library_business.card.CommonPinyinPassageCardEntityWrapper
import com.iflytek.library_business.card.IBaseProcessing
import com.iflytek.library_business.databinding.BusFragmentCommonPinyinPassageCardBinding
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.dialog.SpeedRateDialog
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.utils.enable
import com.iflytek.library_business.utils.toast

/**
 * 带拼音段落朗读(课文朗读)
 * */
abstract class AbsCommonPinyinPassageCardFragment :
    ExercisesNoIndexFragment<CommonPinyinPassageCardEntityWrapper, CommonPinyinPassageCardEntity>(),
    IBaseProcessing {

    /**
     * Extension helpers that swap the [<title>] marker for a font tag the renderer ignores, and
     * swap that tag back.
     */
    companion object {

        /**
         * 将标记[<title>]替换成忽略样式的内容
         * */
        fun String.compatXml(): String {
            // Every occurrence is replaced; a string without the marker comes back unchanged.
            return replace(
                "[<title>]",
                "<font text=\"title\" ignore=\"true\">title</font>"
            )
        }

        /**
         * 将忽略样式的内容还原为标记[<title>]
         * */
        fun String.revertXml(): String {

            // Fewer than two pieces means the tag never occurs, so the text is returned as it is.
            val divide = split("<font text=\"title\" ignore=\"true\">title</font>")
            if (divide.size < 2) return this

            // With one marker, "A<font text=\"title\" ignore=\"true\">title</font>B" becomes
            // "A</span>[<title>]<span>B". Every piece is joined, one separator per marker.
            return divide.joinToString("</span>[<title>]<span>")
        }

    }

    /**
     * Both are assigned only in setNewInstance, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var mDataWrapper: CommonPinyinPassageCardEntityWrapper
    override lateinit var mCurrentData: CommonPinyinPassageCardEntity

    /**
     * Assigned at the end of onCreateView; initPageView checks isInitialized before it touches it.
     */
    private lateinit var mBinding: BusFragmentCommonPinyinPassageCardBinding

    /**
     * Lazy, so requireContext runs on first use, which is in onCreateView when the listener is
     * set.
     */
    private val mAudioPlayer by lazy {
        EAudioUserManager(requireContext())
    }

    /**
     * Set by the player callbacks and read through isAudioPlaying, which resetPlayStatus uses to
     * decide whether to stop playback.
     */
    private var mIsAudioPlaying = false
    private var mIsInProcessing = false
    /**
     * True from startRecording until the evaluator reports error, cancel or success; while true,
     * audio taps are ignored.
     */
    private var mIsInRecordProcessing = false

    private val mSpeedRateDialog by lazy { SpeedRateDialog() }

    /**
     * Playback speed, starting at 1f; it is shown as the current value in the speed dialog and
     * replaced by the dialog's listener.
     */
    private var mCurrentRate = 1f

    // 是否拦截回退事件
    private var mTakeOverBackPressEvent = false

    // 是否随时显示退出弹窗
    private var mShowQuitDialogAnyTime = false

    /**
     * The evaluator is created with the fragment, but easyInit runs only in onCreateView, so it
     * must not be started before the view exists.
     */
    private val mNewEvaluator = SWEvaluateManager()

    /**
     * Holds the last duration reported by recordAddition and is passed to handleEvaluatedResult;
     * it stays 0 if none was reported.
     */
    private var mRecordDuration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setNewInstance removes this flag again when the entity's translation is null or blank.
        addResourceBarFlag(1024)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is returned, not the binding root; the binding root is shown later by
        // showContent in setNewInstance.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        showLoading()
        val bindingA =
            BusFragmentCommonPinyinPassageCardBinding.inflate(inflater, container, false)
        //音频播放速度
        bindingA.audioSpeedRateIv.visibility =
            if (!supportAudioSpeedAjustment()) View.GONE else View.VISIBLE
        bindingA.audioSpeedRateIv.setOnClickListener {
            showSpeedRateDialog()
        }
        val multiBtnA = bindingA.multiBtn
        multiBtnA.setAudioClickListener { type -> audioButtonClick(type) }
        multiBtnA.setRecordClickListener { type -> recordButtonClick(type) }
        // The timer running out and a tap on stop both end the recording in the same way, through
        // stopRecording.
        multiBtnA.setRecordTimerFinishedListener { stopRecording() }
        multiBtnA.setOnRecordStopClickListener { stopRecording() }

        // Each picked rate is kept for the next dialog and applied to the player with keepSpeed =
        // false.
        mSpeedRateDialog.setOnSpeedRateListener {
            mCurrentRate = it
            mAudioPlayer.derailleur(keepSpeed = false, speed = mCurrentRate)
        }

        mAudioPlayer.setOnPlayerEventListener(MyPlayerEventListener())
        mNewEvaluator.easyInit(requireContext())
        mBinding = bindingA
        return rootView
    }

    /**
     * Shows either the two pinyin views or the translation view, never both at once.
     */
    override fun onTranslateCheck(isChecked: Boolean) {
        if (isChecked) {
            mBinding.busPTitleTv.visibility = View.GONE
            mBinding.busPContentTv.visibility = View.GONE
            mBinding.busPTranslateTv.visibility = View.VISIBLE
        } else {
            mBinding.busPTitleTv.visibility = View.VISIBLE
            mBinding.busPContentTv.visibility = View.VISIBLE
            mBinding.busPTranslateTv.visibility = View.GONE
        }
    }

    private fun recordButtonClick(type: Int) {
        when (type) {
            // Only type 17 is handled; any other record type is ignored.
            17 -> {

                val category = CategoryOfEvaluate.fromServer(mCurrentData.category)
                val score =
                    mCurrentData.category
                // The button is given its record parameters and switched to type 20 before
                // recording starts.
                mBinding.multiBtn.setRecordParams(category, score)
                mBinding.multiBtn.setCurrentRecordType(20)
                // 开始录音
                startRecording()
            }
        }
    }

    private fun audioButtonClick(type: Int) {
        // 录音中，禁止播放
        if (mIsInRecordProcessing) return
        // Type 1 plays from the start, 2 pauses and 3 resumes; the listener sets 2 after ready or
        // resume and 3 after pause, so the next tap reaches the matching branch.
        when (type) {
            1 -> {
                getMStatusHelper().audioPlaying()
                val audioPath = mCurrentData.contentAudioPath
                val audioUri = Uri.parse(audioPath)
                startNewItem(AudioItem(audioPath, audioUri, 2))
            }

            2 -> {
                pausePlay()
            }

            3 -> {
                resumePlay()
            }
        }
    }

    /**
     * Keeps mIsAudioPlaying, the multi-button and the status helper in step with the player's
     * state.
     */
    private inner class MyPlayerEventListener : OnPlayerEventListener() {

        override fun onError(errorMsg: String) {
            mIsAudioPlaying = false
            mBinding.multiBtn.resetAudioType()
            toast(R.string.bus_audio_error)
        }

        /**
         * A stop and a natural finish (onPlayFinished) both reset the button to its first audio
         * type, so the next tap replays from the start.
         */
        override fun onPlayerStop() {
            mIsAudioPlaying = false
            mBinding.multiBtn.resetAudioType()
            getMStatusHelper().audioStop()
        }

        override fun onPlayerReady() {
            mIsAudioPlaying = true
            mBinding.multiBtn.setCurrentAudioType(2)
            getMStatusHelper().audioPlaying()
        }

        override fun onProgress(percent: Double) {
            mBinding.multiBtn.setAudioProgress(percent)
        }

        override fun onPlayFinished() {
            mIsAudioPlaying = false
            mBinding.multiBtn.resetAudioType()
            getMStatusHelper().audioStop()
        }

        override fun onPlayerPause() {
            mIsAudioPlaying = false
            mBinding.multiBtn.setCurrentAudioType(3)
            getMStatusHelper().audioPaused()
        }

        override fun onPlayerResume() {
            mIsAudioPlaying = true
            mBinding.multiBtn.setCurrentAudioType(2)
            getMStatusHelper().audioPlaying()
        }
    }

    /**
     * 子类可根据实际情况重写
     * */
    protected open fun handleEvaluatedResult(result: ChineseEvaluateResultEntity, recordDuration: Int) {

    }

    /**
     * 返回键拦截 后，处理自己的页面退出逻辑
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 监听返回键事件
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is always enabled and tied to viewLifecycleOwner, so while the view
                // exists every back press goes to backPressAction.
                override fun handleOnBackPressed() {
                    backPressAction()
                }
            }
        )
    }

    private fun startNewItem(audioItem: AudioItem) {
        // The first playback or recording reports that processing has started.
        checkIfInProcessing()
        mAudioPlayer.play(audioItem)
    }

    private fun resumePlay() {
        mAudioPlayer.resume()
    }

    private fun pausePlay() {
        mAudioPlayer.pause()
    }

    private fun stopPlay() {
        mAudioPlayer.stop()
    }

    private fun resetPlayStatus() {
        // Playback is stopped with stop(true) only if it is currently playing; a paused player is
        // left as it is.
        if (isAudioPlaying()) {
            mAudioPlayer.stop(true)
        }
    }

    /**
     * Rewritten by generateEvaluateParams on every recording.
     */
    private var mCurrentRecordFilePath = ""

    /**
     * Playback is stopped first and the flag is set before the evaluator starts, so a tap on audio
     * during recording is ignored.
     */
    private fun startRecording() {
        resetPlayStatus()
        checkIfInProcessing()
        mBinding.audioSpeedRateIv.enable(false)
        mIsInRecordProcessing = true
        getMStatusHelper().recording()
        val newParams = generateEvaluateParams()
        mNewEvaluator.start(
            newParams,
            requireActivity(),
            object : SimpleResultCallback() {

                // Logs a failed result with the error text, then restores the record button, the
                // speed button and the status so a new attempt can start.
                override fun error(error: String) {
                    val errorCodeStringA = "errorCode"
                    val eventName = "stu_evaluation_result"
                    val map = mapOf("is_success" to "fail", errorCodeStringA to error)
                    Analysis.logEvent(eventName, map)
                    toast(R.string.bus_evaluate_error)
                    mBinding.multiBtn.resetRecordType()
                    mIsInRecordProcessing = false
                    mBinding.audioSpeedRateIv.enable(true)
                    getMStatusHelper().recordStop()
                }

                override fun closed() {
                }

                // Once connected, the button moves to type 18.
                override fun connected() {
                    mBinding.multiBtn.setCurrentRecordType(18)
                }

                // A cancel restores the same state as an error but logs nothing.
                override fun cancel() {
                    mBinding.multiBtn.resetRecordType()
                    mIsInRecordProcessing = false
                    mBinding.audioSpeedRateIv.enable(true)
                    getMStatusHelper().recordStop()
                }

                override fun success(result: ChineseEvaluateResultEntity) {
                    // 回传给渲染器的内容对标签进行过处理(这里 [<title>]替换了 </span><span>)
                    // 需要对渲染器回传的内容重新编译成初始的内容
                    val eventName = "stu_evaluation_result"
                    val map = mapOf("is_success" to "ok")
                    Analysis.logEvent(eventName, map)
                    // Turns the ignored font tags back into [<title>] markers (see revertXml)
                    // before subclasses see the text.
                    result.renderedUploadText = result.renderedUploadText.revertXml()
                    handleEvaluatedResult(result, mRecordDuration)
                    mIsInRecordProcessing = false
                    mBinding.audioSpeedRateIv.enable(true)
                    getMStatusHelper().recordStop()
                }

                override fun volumeChanged(volume: Int) {
                    // The reported volume is offset by 60 before display; for example, 75 becomes
                    // 15.
                    val cha = volume - 60
                    mBinding.multiBtn.setVolume(cha)
                }

                override fun recordAddition(duration: Int, file: String) {
                    mRecordDuration = duration
                }
            })
    }

    /**
     * Only asks the evaluator to stop; the recording flag stays true until success, error or
     * cancel arrives in the callback.
     */
    private fun stopRecording() {
        mBinding.multiBtn.setCurrentRecordType(19)
        getMStatusHelper().recordEvaluating()
        mNewEvaluator.stop()
    }

    private fun cancelEvaluating() {
        // Cancels only when a recording is in progress, so a call with no recording does nothing.
        if (isRecording()) {
            mNewEvaluator.cancel()
        }
    }

    /**
     * The same two file paths are used every time, so a new recording targets the files of the
     * previous one.
     */
    private fun generateEvaluateParams(): EvaluateParams {
        mCurrentRecordFilePath = "${recordFileParenPath()}/rec_1.wav"
        val mCurrentCacheFilePath = "${recordFileParenPath()}/rec_1.pcm"
        var useM2E = false
        val t = mCurrentData.originalEvaluatingText.apply {
            if (isNotEmpty()) {
                useM2E = false
            }
        }
        // If originalEvaluatingText is non-empty, ppr is "" and useM2E stays false; if it is
        // empty, ppr comes from the entity and useM2E becomes true.
        val ppr = if (t.isNotEmpty()) {
            ""
        } else {
            useM2E = true
            mCurrentData.ppr
        }
        val xml = mCurrentData.originXmlContent
        val category=mCurrentData.category
        return EvaluateParams(
            t,
            category,
            false,
            useM2E,
            false,
            mCurrentRecordFilePath,
            mCurrentCacheFilePath,
            ppr,
            xml,
            0,
            null,
        )
    }

    /**
     * Nothing here sets mIsInProcessing back to false, so processingStatus(true) fires at most
     * once per fragment instance.
     */
    private fun checkIfInProcessing() {
        if (!mIsInProcessing) {
            mIsInProcessing = true
            processingStatus(true)
        }
    }

    /**
     * Open so subclasses can report their own state; backPressAction, cancelEvaluating and
     * resetPlayStatus all read these.
     */
    protected open fun isAudioPlaying() = mIsAudioPlaying
    protected open fun isRecording() = mIsInRecordProcessing

    protected open fun processingStatus(isBegin: Boolean) {

    }

    /**
     * Subclasses call this to get a confirmation dialog when back is pressed during a recording.
     */
    protected open fun coverBackPressEvent() {
        mTakeOverBackPressEvent = true
    }

    protected open fun showQuitDialogAnyTime() {
        mShowQuitDialogAnyTime = true
    }

    /**
     * Checks run in order: the always-confirm dialog, then the dialog shown during a recording
     * when back presses are taken over, otherwise the activity simply finishes.
     */
    private fun backPressAction() {
        if (mShowQuitDialogAnyTime) {
            DialogUtils.showMDDialog_(requireContext(),
                R.string.bus_popup_quit,
                R.string.common_ok,
                R.string.bus_str_cancel,
                true,
                { finishCurrentActivity() })
            return
        }

        if (mTakeOverBackPressEvent) {
            if (isRecording()) {
                // Category "read_chapter" warns about unsaved work; every other category uses the
                // plain quit message.
                val tipsRes = when (mCurrentData.category) {
                    "read_chapter" -> R.string.bus_popup_quit_unsaved
                    else -> R.string.bus_popup_quit
                }
                DialogUtils.showMDDialog_(requireContext(),
                    tipsRes,
                    R.string.common_ok,
                    R.string.bus_str_cancel,
                    true,
                    { finishCurrentActivity() })
                return
            }

            finishCurrentActivity()
            return
        }

        finishCurrentActivity()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun setNewInstance(data: CommonPinyinPassageCardEntityWrapper) {
        mDataWrapper = data
        mCurrentData = mDataWrapper.entity
        val translation = mCurrentData.translation
        // With no translation, the flag added in onCreate is removed again.
        if (translation.isNullOrBlank()) {
            removeResourceBarFlag(1024)
        }
        initPageView()
        showContent(mBinding.root)
    }

    private fun initPageView() {
        if (this::mBinding.isInitialized) {
            mBinding.busPTitleTv.setPinyinText(
                mCurrentData.originTitleContent.pinyinText,
                mCurrentData.originTitleContent.colorList
            )
            mBinding.busPContentTv.setPinyinText(
                mCurrentData.originContent.pinyinText,
                mCurrentData.originContent.colorList
            )
            // A null translation is shown as an empty string.
            mBinding.busPTranslateTv.text = mCurrentData.translation ?: ""
        }
    }

    private fun showSpeedRateDialog() {
        mSpeedRateDialog.showDialog(
            mCurrentRate,
            parentFragmentManager
        )
    }

    /**
     * Releases the player and cancels the evaluator, whether or not a recording is running.
     */
    private fun releaseAll() {
        mAudioPlayer.release()
        mNewEvaluator.cancel()
    }

    /**
     * Pauses and cancels without releasing, so playback and recording can be used again
     * afterwards.
     */
    override fun backToBackground() {
        pausePlay()
        cancelEvaluating()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player and evaluator are released with the view; this fragment never re-creates
        // either one, so they are not usable after this.
        releaseAll()
    }

}
