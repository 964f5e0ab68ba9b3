/*
 * Runs an onboarding wizard as a chat of bubbles. It loads wizard data through the view model,
 * plays a welcome clip, then asks each question as a bubble with audio and records the chosen
 * option keys. After the questions it moves to a read-aloud practice with a demo clip, runs a
 * speech evaluation and shows the scored result. Progress is driven by messages sent to
 * handleMessage, which stores each message's what in mStep; when a clip finishes, the player
 * listener either runs the one-shot audioPlayEndCallback or picks the next action from mStep.
 * askQuestion, practice and notify are assigned only when loading succeeds, so every step after
 * the welcome depends on that order.
 */
package com.iflytek.clst.component_ko.main.wizard

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivityWizardBinding
import com.iflytek.clst.component_ko.entity.WizardData
import com.iflytek.clst.component_ko.entity.WizardPostBody
import com.iflytek.clst.component_ko.helper.KoPathUtils
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.ksf.component.getColor as getResColor
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.OnPlayerEventListener
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.extensions.AudioLifecycleDelegate
import com.iflytek.library_business.helper.PinyinTextHelper
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.onClick
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.singleselect.CommonChoiceOptionEntity
import com.iflytek.clst.question.EvaluateHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class KoWizardActivity : BaseActivity() {
    internal val mBinding by lazy { KoActivityWizardBinding.inflate(layoutInflater) }
    private val mViewModel: KoWizardViewModel by viewModels()
    /**
     * Evaluator engine: easyInit runs only after the wizard data loads, start runs from
     * startEvaluate, cancel runs in onStop and releaseEngine runs in onDestroy.
     */
    private val mNewEvaluator = SWEvaluateManager()

    override fun initView() {
        ImmersionBar.with(this).navigationBarColor(R.color.common_white).statusBarDarkFont(true).init()
        // The listener's onPlayFinished is what moves the wizard on between clips, so it has to be
        // set before initData plays the first clip.
        mAudioPlayer.setOnPlayerEventListener(MyPlayerEventListener())

        mBinding.bubbleRv.let { rv ->
            rv.adapter = mBubbleAdapter
            rv.layoutManager = mLinearLayoutManager
            mBubbleAdapter.setList(bubbleList)
        }

        // The transition is started from onPlayFinished while mStep is STEP_WELCOME; when it
        // completes, the first question is requested with arg1 = 0, the index into askQuestion.
        mBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motion: MotionLayout, currentId: Int) {
                handler.obtainMessage(STEP_ASK).apply { arg1 = 0 }.sendToTarget()
            }

            override fun onTransitionChange(motion: MotionLayout, startId: Int, endId: Int, progress: Float) {
                //不处理
            }

            override fun onTransitionStarted(motion: MotionLayout, startId: Int, endId: Int) {
                //不处理
            }

            override fun onTransitionTrigger(motion: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                //不处理
            }
        })

        mBinding.optionSelectView.let {
            it.initSelectRv(OptionSelectRvInit)
            it.setSelectMode(2)
            // extra is the (question key, option key) pair built in handleMessage; it is added to
            // options, which stopOrSkipWizard later stores as JSON.
            it.setAnswerListener { type, option ->
                (option.extra as? Pair<*, *>)?.let { pair -> options.answers.add(WizardPostBody.Answer(pair.first as String, pair.second as String)) }
                //收集答案以后插入一条气泡
                val bubble = KoWizardBubbleItem(
                        type = 2,
                        text = option.content
                )
                // The answer bubble is added without scrolling (toCurrent = false), because the
                // next question bubble scrolls the list.
                insertBubble(bubble, false)

                // option.index holds the index of the question just answered, so index + 1 asks
                // the next one. For example, answering question 2 sends arg1 = 3; past the last
                // index, handleMessage moves on to STEP_PRACTISE.
                handler.obtainMessage(STEP_ASK).apply { arg1 = option.index + 1 }.sendToTarget()
            }
        }
        mBinding.skipTv.onClick { stopOrSkipWizard() }
        mBinding.startRecord.onClick { startEvaluate() }
        // Retries loading; the wizardData observer registered in initData handles the new result.
        mBinding.netErrorIv.onClick { mViewModel.initData() }
        mBinding.startBtn.onClick { stopOrSkipWizard() }
    }

    //韩语区且从登录页进入时去等级测试,其他情况都跳转首页
    private fun stopOrSkipWizard() {
        // Nothing happens unless the post result is a success carrying true; on failure or false
        // the user stays in the wizard.
        mViewModel.postWizardInfo().observe(this@KoWizardActivity) {
            it.success { success ->
                if (success) {
                    // When no questions were answered, an empty string is stored instead of a JSON
                    // object.
                    SharedPreferenceStorage.wizardData = if (options.answers.isEmpty()) "" else Gson().toJson(options)
                    // For example, region Ko with KEY_FROM_PAGE "login" goes to the level test;
                    // any other region or origin refreshes the main page, clears the tourist flag
                    // and opens main.
                    if (AppConfigManager.region == Region.Ko && fromPageName == "login") {
                        KRouter.goLevelTest(fromPageName.orEmpty())
                    } else {
                        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
                        UserUtil.setTourist(false)
                        KRouter.goMain()
                        finish()
                    }
                    finishCurrent()
                }
            }
        }
    }

    override fun initData() {
        // The observer is registered before the initData call below, so the first result is
        // caught.
        mViewModel.wizardData.observe(this@KoWizardActivity) {
            it.success {
                mBinding.netErrorRoot.visibility = View.GONE
                // The engine is initialised only on a successful load, which comes before any
                // evaluation can start.
                mNewEvaluator.easyInit(this@KoWizardActivity)
                // These lateinit fields are read by handleMessage and handlerResult, which can
                // only run after this success branch.
                askQuestion = it.ask_quesions
                practice = it.practice
                notify = it.notify
                mBinding.wizardGuid.text = it.welcome.content.text()
                // mStep is still STEP_WELCOME here, so the end of this clip starts the motion
                // transition.
                startNewItem(
                        AudioItem(
                                path = AppConfigManager.config.s3ResPrefixUrl + it.welcome.audio,
                                uri = Uri.parse(AppConfigManager.config.s3ResPrefixUrl + it.welcome.audio),
                                type = 2
                        )
                )
            }
            // showContent runs after both the success and the failure handling.
            it.fail(WizardDataFailHandler(this@KoWizardActivity))
            showContent(mBinding.root)
        }
        mViewModel.initData()
    }

    override fun handleMessage(msg: Message) {
        // Storing the step lets onPlayFinished decide what the end of the current clip means.
        mStep = msg.what
        when (msg.what) {
            STEP_ASK -> { //正常问答,并不包括开始按钮
                mBinding.skipTv.visibility = View.VISIBLE
                // An arg1 outside the list's indices, including every arg1 when the list is empty,
                // ends the questions.
                if (msg.arg1 in askQuestion.indices) {
                    val nextQuestion = askQuestion[msg.arg1]
                    insertBubble(
                            KoWizardBubbleItem(
                                    type = 1, text = nextQuestion.content.text()))
                    startNewItem(
                            AudioItem(
                                    path = AppConfigManager.config.s3ResPrefixUrl + nextQuestion.audio,
                                    uri = Uri.parse(AppConfigManager.config.s3ResPrefixUrl + nextQuestion.audio),
                                    type = 2
                            )
                    )
                    // Each option's index is the question index, not its position among the
                    // options; the answer listener relies on this to compute the next question.
                    mBinding.optionSelectView.setSelectItemData(
                            nextQuestion.options.map {
                                CommonChoiceOptionEntity(
                                        content = it.content.text(),
                                        index = msg.arg1,
                                        extra = nextQuestion.key to it.key
                                )
                            }
                    )
                } else { //不再走问答流程,走开始按钮流程
                    // Posting a new message instead of calling directly sends it through
                    // handleMessage, so mStep becomes STEP_PRACTISE.
                    handler.obtainMessage(STEP_PRACTISE).sendToTarget()
                }
            }
            STEP_PRACTISE -> { //问答结束,进入跟读环节
                mBinding.skipTv.visibility = View.GONE
                mBinding.optionLayout.visibility = View.GONE
                insertBubble(KoWizardBubbleItem(type = 1, text = getResString(R.string.ko_wizard_start_reading)))
                // The callback clears itself first so it runs only once. The demo clip it starts
                // then ends with no callback while mStep is STEP_PRACTISE, so onPlayFinished calls
                // startEvaluate automatically.
                audioPlayEndCallback = {
                    audioPlayEndCallback = null
                    val evaluateText = PinyinTextHelper.convert(practice.content)
                    val translate = practice.translate_obj.translation()
                    insertBubble(KoWizardBubbleItem(type = 1, pinyinContent = evaluateText, translate = translate))

                    //播放跟读示范音频
                    val path = AppConfigManager.config.s3ResPrefixUrl + practice.audio_file
                    startNewItem(
                            AudioItem(
                                    path = path,
                                    uri = Uri.parse(path),
                                    type = 2
                            )
                    )
                }
                // The prompt clip; its end fires the callback set above.
                startNewItem(
                        AudioItem(
                                path = AppConfigManager.config.s3ResPrefixUrl + notify.start_read_audio,
                                uri = Uri.parse(AppConfigManager.config.s3ResPrefixUrl + notify.start_read_audio),
                                type = 2
                        )
                )
            }
            // obj is the result posted from the evaluator's success callback; an obj of any other
            // type is ignored.
            STEP_RESULT -> {
                (msg.obj as? ChineseEvaluateResultEntity)?.let { handlerResult(it) }
            }
            else -> Unit
        }
    }

    /**
     * Shows the user's recording and a praise bubble, and plays the read-good clip. When that clip
     * ends, it parses result.xml into a report, adds the result bubble, and plays the click-start
     * prompt.
     */
    private fun handlerResult(result: ChineseEvaluateResultEntity) {
        mBinding.waveView.visibility = View.GONE
        mBinding.startBtn.visibility = View.VISIBLE
        //插入本人的气泡
        insertBubble(KoWizardBubbleItem(type = 2, audioPath = result.mp3Url ?: "", text = getResString(R.string.ko_wizard_start_play)))
        insertBubble(KoWizardBubbleItem(type = 1, text = getResString(R.string.ko_wizard_good)))
        // By now mStep is STEP_RESULT, so when the click-start clip ends, onPlayFinished finds no
        // callback and no matching step and does nothing.
        audioPlayEndCallback = {
            audioPlayEndCallback = null

            val analysisResult = EvaluateHelper.parseAnalysis(result.xml, false)
            val evaluateReport = EvaluateHelper.toEvaluateReport(analysisResult)
            //发送评测结果
            val pinyinText = PinyinTextHelper.convert(result.renderedUploadText)
            val translate = practice.translate_obj.translation()
            insertBubble(
                    KoWizardBubbleResultItem(
                            evaluateText = pinyinText,
                            translate = translate,
                            totalScore = result.totalScore,
                            result = evaluateReport,
                            words = practice.words,
                            callback = ResultBubbleAction(this@KoWizardActivity)
                    )
            )
            insertBubble(KoWizardBubbleItem(type = 1, text = getResString(R.string.ko_wizard_start_evaluator)))
            startNewItem(
                    AudioItem(
                            path = AppConfigManager.config.s3ResPrefixUrl + notify.click_start_audio,
                            uri = Uri.parse(AppConfigManager.config.s3ResPrefixUrl + notify.click_start_audio),
                            type = 2
                    )
            )
        }
        startNewItem(
                AudioItem(
                        path = AppConfigManager.config.s3ResPrefixUrl + notify.read_good_audio,
                        uri = Uri.parse(AppConfigManager.config.s3ResPrefixUrl + notify.read_good_audio),
                        type = 2
                )
        )
    }

    private val mAudioPlayer: EAudioUserManager by AudioLifecycleDelegate(this)
    private val mBubbleAdapter: KoWizardBubbleListAdapter by lazy {
        KoWizardBubbleListAdapter().apply {
            // Only bubbles of item type 2 with a non-blank audioPath are replayed when tapped.
            setOnItemClickListener { _, _, i ->
                (getItem(i) as? KoWizardBubbleItem)?.let {
                    if (it.itemType == 2 && it.audioPath.isNotBlank()) {
                        startNewItem(
                                AudioItem(
                                        path = it.audioPath,
                                        uri = Uri.parse(it.audioPath),
                                        type = 2
                                )
                        )
                    }

                }
            }
        }
    }
    private val mLinearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }
    /**
     * Handed to the adapter once in initView through setList; later bubbles arrive through
     * addData.
     */
    private var bubbleList: MutableList<MultiItemEntity> = mutableListOf()
    private var mStep: Int = STEP_WELCOME
    private lateinit var askQuestion: List<WizardData.AskQuestion>
    private lateinit var practice: WizardData.Practice
    private lateinit var notify: WizardData.Notify
    /**
     * One-shot hook run by MyPlayerEventListener when a clip ends; it takes precedence over the
     * mStep-based handling.
     */
    var audioPlayEndCallback: (() -> Unit)? = null
    private var options = WizardPostBody()
    /**
     * Read in onStop, where true sends the user to main and finishes the screen.
     */
    var hasPermission = false
    private val mDrawable = VolumeWaveDrawable().also { it.setLineColor(getResColor(R.color.common_theme)) }
    private val fromPageName: String? by lazy { intent.getStringExtra("KEY_FROM_PAGE") }
    /**
     * Final stage of the recording limit: stops the evaluator and hides the wave view.
     */
    private val mStopEvaluateTask = Runnable {
        mNewEvaluator.stop()
        mBinding.waveView.visibility = View.INVISIBLE
    }
    /**
     * Two-stage timer: connected posts this runnable after 8000 ms, and it posts mStopEvaluateTask
     * after another 8000 ms, so recording stops about 16 s after connection unless cancelled.
     */
    private val mStopEvaluateDelay = Runnable { handler.postDelayed(mStopEvaluateTask, 8000) }

    /**
     * Both runnables are removed because either stage may be pending at any moment.
     */
    private fun cancelStopEvaluateTimer() {
        handler.removeCallbacks(mStopEvaluateDelay)
        handler.removeCallbacks(mStopEvaluateTask)
    }

    private fun insertBubble(item: MultiItemEntity, toCurrent: Boolean = true) {
        mBubbleAdapter.addData(item)
        if (toCurrent) {
            // The scroller targets the last position and snaps it to the top; for example, with 5
            // items it scrolls to position 4.
            mLinearLayoutManager.startSmoothScroll(LinearTopSmoothScroller(this).also { scroller ->
                scroller.targetPosition = mBubbleAdapter.itemCount - 1
            })
        }
    }

    /**
     * All wizard clips are played through mAudioPlayer, so the end of each one reaches
     * MyPlayerEventListener.
     */
    private fun startNewItem(audioItem: AudioItem) {
        mAudioPlayer.apply {
            this.play(audioItem)
        }
    }

    private fun stopPlay() {
        mAudioPlayer.stop(true)
    }

    //开始评测
    private fun startEvaluate() {
        // Recording needs RECORD_AUDIO; if permission is refused, the wizard ends through
        // stopOrSkipWizard.
        with(PermissionKt) {
            withPermissionsResult(this@KoWizardActivity, arrayOf(Manifest.permission.RECORD_AUDIO)) { permissionResult, _ ->
                if (permissionResult.grant) {
                    // The file names are fixed, so every attempt writes to the same wav and pcm
                    // paths.
                    val wavePath = KoPathUtils.KO_WIZARD_RECORD_BASE_PATH() + "/rec_wizard_practise.wav"
                    val pcmPath = KoPathUtils.KO_WIZARD_RECORD_BASE_PATH() + "/rec_wizard_practise.pcm"
                    val evaluateParams = EvaluateParams(
                            input = practice.evaluate_text,
                            category = practice.evaluate_category,
                            path1 = wavePath,
                            path2 = pcmPath,
                            categoryName = practice.content
                    )

                    //开始评测
                    cancelStopEvaluateTimer()
                    mNewEvaluator.start(evaluateParams, this@KoWizardActivity, object : SimpleResultCallback() {
                        // On error, the timers are cancelled and the record button is shown again
                        // so the user can retry.
                        override fun error(error: String) {
                            Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "fail", "errorCode" to error))
                            LogFactory.d("Evaluator", "error")
                            toast(R.string.bus_evaluate_error)
                            cancelStopEvaluateTimer()
                            mBinding.startRecord.visibility = View.VISIBLE
                        }

                        // Once connected, the record button is hidden, the wave is shown, and the
                        // two-stage stop timer restarts.
                        override fun connected() {
                            mBinding.startRecord.visibility = View.GONE
                            mBinding.waveView.visibility = View.VISIBLE
                            cancelStopEvaluateTimer()
                            handler.postDelayed(mStopEvaluateDelay, 8000)
                        }

                        override fun cancel() = Unit

                        override fun closed() {
                            LogFactory.d("Evaluator", "closed")
                        }

                        override fun success(result: ChineseEvaluateResultEntity) {
                            Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "ok"))
                            // Posting the result hands it to handleMessage, which sets mStep to
                            // STEP_RESULT before handlerResult runs.
                            handler.obtainMessage(STEP_RESULT, result).sendToTarget()
                        }

                        override fun volumeChanged(level: Int) = Unit
                        override fun recordAddition(recordDuration: Int, filePath: String) = Unit
                    })
                } else {
                    stopOrSkipWizard()
                    hasPermission = false
                }
            }
        }
    }

    override fun showTopBar(): Boolean = false

    override fun onPause() {
        super.onPause()
    }

    /**
     * Audio, stop timers and any running evaluation are halted when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        stopPlay()
        cancelStopEvaluateTimer()
        mNewEvaluator.cancel()
        if (hasPermission) {
            KRouter.goMain()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mNewEvaluator.releaseEngine()
    }

    companion object {
        /**
         * These are message what values stored in mStep. STEP_WELCOME is only the initial value of
         * mStep and is never sent as a message.
         */
        private const val STEP_WELCOME: Int = 100

        private const val STEP_ASK: Int = 200

        private const val STEP_PRACTISE: Int = 300
        private const val STEP_RESULT: Int = 400
    }

    /**
     * SNAP_TO_START aligns the target bubble with the top of the list instead of the nearest edge.
     */
    class LinearTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    private inner class MyPlayerEventListener : OnPlayerEventListener() {
        override fun onError(errorMsg: String) {

        }

        /**
         * Checked in order: a pending callback wins; otherwise the welcome step starts the
         * transition, and the practice step starts recording after the demo clip.
         */
        override fun onPlayFinished() {
            if (audioPlayEndCallback != null) {
                audioPlayEndCallback?.invoke()
            } else if (mStep == STEP_WELCOME) {
                mBinding.motionLayout.transitionToEnd()
            } else if (mStep == STEP_PRACTISE) {
                startEvaluate()
            }
        }

    }

    override fun keepScreenOn(): Boolean = false
}
