/*
 * Runs a two-way translation screen between Chinese and one chosen foreign language (EN, JA, KO,
 * RU or TH). Text comes from the keyboard, from a recent-log item, or from speech recognition.
 * Every edit schedules a delayed handler message, which sends the current input to
 * CommonBusViewModel for translation. Its observer shows the result and then posts a second
 * message that stores the input in a recent log of at most 8 entries, kept both in memory and in
 * the database. isChineseFirst sets the direction, the input limit and which tool view is shown.
 * Text-to-speech writes one temp file that is replayed until the text or voice changes, and the
 * study button turns the Chinese text into clauses for a speaking-practice screen.
 */
package com.iflytek.clst.component_skillup.skillup.translate

import android.app.Activity
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UriUtils
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuActivityTranslatorBinding
import com.iflytek.clst.component_skillup.skillup.translate.practices.TranslatorSpeakingPracticedActivity
import com.iflytek.clst.component_skillup.utils.SuPathUtils
import com.iflytek.clst.component_skillup.widget.TranslatorToolView
import com.iflytek.elst.aitoolbox.Vcn
import com.iflytek.elst.aitoolbox.VcnS
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.recognizer.RecognizeParams
import com.iflytek.elst.aitoolbox.recognizer.engine.OnRecognizedResultCallback
import com.iflytek.elst.aitoolbox.synthesizer.engine.OnSynthesizerCallback
import com.iflytek.elst.aitoolbox.synthesizer.engine.wss.SynthesizerParams
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_audioplayer.OnPlayerEventListener
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.db.TranslateLogEntity
import com.iflytek.library_business.dialog.CommonChooseLanguagePopupView
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.dialog.SpeedRateDialog
import com.iflytek.library_business.extensions.AudioLifecycleDelegate
import com.iflytek.library_business.extensions.RecognizerLifecycleDelegate
import com.iflytek.library_business.extensions.TTSLifecycleDelegate
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.language.Language
import com.iflytek.library_business.language.aiLanguageParam
import com.iflytek.library_business.net.CommonBusViewModel
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.KeyboardUtils
import com.iflytek.library_business.utils.RxTimer
import com.iflytek.library_business.utils.parseHtml
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.translateXAnimation
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.VolumeDrawable
import com.lxj.xpopup.XPopup
import java.io.File
import kotlin.properties.Delegates

/**
 * Also serves as the callback for both tool views, handling speed, voice switch, play and pinyin
 * clicks.
 */
class TranslatorActivity : BaseActivity(),
    TranslatorToolView.TranslatorToolClickListener {
  private val mBinding: SuActivityTranslatorBinding by lazy {
    SuActivityTranslatorBinding.inflate(layoutInflater)
  }

  /**
   * In-memory copy of the recent log, read from the database on first access; handleMessage and
   * the clear dialog change it and the database together.
   */
  private val mTransLog: MutableList<TranslateLogEntity> by lazy {
    DBUtils.getAllTranslateLog().toMutableList()
  }

  /**
   * True when the input is Chinese and the translation is in curLanguage; read from the intent,
   * then flipped by swapView.
   */
  private var isChineseFirst = false

  private var curLanguage = Language.EN

  /**
   * Delegates.observable runs the callback on every assignment, even of the same value, so both
   * tool views always show the latest play state.
   */
  private var isTTSPlaying by Delegates.observable(false) { _, _, newValue ->
    if (newValue) {
      mBinding.bottomToolView.setPlaying()
      mBinding.topToolView.setPlaying()
    } else {
      mBinding.bottomToolView.setStop()
      mBinding.topToolView.setStop()
    }
  }

  /**
   * Maximum input length, enforced in MyTextWatch: 300 when the input is Chinese, 1500 when it is
   * the foreign language.
   */
  private var countlimit = 1500

  private var mCurrentRate = 1f

  /**
   * Set once synthesis of the current text has finished; while true, the play button replays
   * tempSoundFilePath instead of synthesizing again. Text edits, voice switches and swaps clear
   * it.
   */
  private var isTTSFinish = false

  /**
   * Recording countdown in seconds; when mRecordTimer reaches zero, recognition stops.
   */
  private var mRecordLimitTime = 30

  private val synthesizer by TTSLifecycleDelegate(lifecycle)

  private val recognizer by RecognizerLifecycleDelegate(this)

  private val mAudioPlayer by AudioLifecycleDelegate(this)

  private val mCommonBusViewModel by viewModels<CommonBusViewModel>()

  private val mSpeedRateDialog: SpeedRateDialog by lazy { SpeedRateDialog() }

  /**
   * Selecting a language changes curLanguage and the label, then resets the view. resetView
   * already clears the input, so the later setInputText("") returns early.
   */
  private val languagePopupWindow by lazy {
    CommonChooseLanguagePopupView(this).apply {
      setListData(
        listOf(
          CommonChooseLanguagePopupView.LanguageItem(
            Language.EN,
            R.string.common_subtitle_en,
            R.string.base_language_1_en
          ),
          CommonChooseLanguagePopupView.LanguageItem(
            Language.JA,
            R.string.common_subtitle_jp,
            R.string.base_language_1_ja
          ),
          CommonChooseLanguagePopupView.LanguageItem(
            Language.KO,
            R.string.common_subtitle_ko,
            R.string.base_language_1_ko
          ),
          CommonChooseLanguagePopupView.LanguageItem(
            Language.RU,
            R.string.base_language_2_ru,
            R.string.base_language_1_ru
          ),
          CommonChooseLanguagePopupView.LanguageItem(
            Language.TH,
            R.string.base_language_2_th,
            R.string.base_language_1_th
          )
        )
      )
      setItemClickListener { item ->
        curLanguage = item.language
        mBinding.expandView.text = getString(item.language_1_resId)
        resetView()
        setInputText("")
      }
    }
  }

  /**
   * Shared by synthesis output and replay; each new synthesis overwrites the same file.
   */
  private val tempSoundFilePath = SuPathUtils.SU_SKILLUP_IAT_CACHE_DIR() + "/tts_audio.mp3"

  /**
   * Level animation shown in the wave view; showWaveView starts and stops it together with the
   * recording timer.
   */
  private val mDrawable = VolumeDrawable().apply {
    setLineWidth(4)
    setMinHeight(3)
    setStepWidth(8)
  }

  /**
   * Putting an item's content into the input fires MyTextWatch, so choosing a log entry also
   * starts a new translation.
   */
  private val logAdapter by lazy {
    TranslateLogAdapter().apply {
      setOnItemClickListener { _, _, position ->
        val item = data.getOrNull(position)
        if (item != null) {
          mBinding.inputEt.setText(item.content)
          showRecentLog(false)
        }
      }
    }

  }

  /**
   * The tick listener writes the remaining seconds; when the countdown finishes, recognition stops
   * exactly as if the OK button had been pressed.
   */
  private val mRecordTimer: RxTimer = RxTimer().apply {
    setCountDownFinishedListener {
      recognizer.stop()
      showWaveView(false)
    }
    setCountDownListener {
      mBinding.remainTxt.text = getResString(R.string.bus_seconds_remained_colon).format(it)
    }
  }

  val dialog: CommonLoadingDialog = CommonLoadingDialog()

  /**
   * The input is read when the message is handled, not when it was typed. For example, with
   * isChineseFirst false and curLanguage JA, the request goes JA to ZH; blank input clears the old
   * translation instead.
   */
  override fun handleMessage(msg: Message) {
    when (msg.what) {
      TRANSLATOR_ACTION -> {
        val originStr = mBinding.inputEt.text.toString()
        if (originStr.isNotBlank()) {
          val fromLanguage = if (isChineseFirst) Language.ZH else curLanguage
          val toLanguage = if (isChineseFirst) curLanguage else Language.ZH
          mCommonBusViewModel.translate(fromLanguage.shortName, toLanguage.shortName, originStr)
        } else {
          mBinding.translatedTv.text = ""
          checkStudyView()
        }
      }
      //  翻译结果 入库
      TRANSLATOR_LOG_ACTION -> {
        val originStr = mBinding.inputEt.text.toString()
        if (originStr.isNotBlank()) {
          mTransLog.filter {
            it.content==originStr
          }.map {
            DBUtils.deleteTranslateLog(it.content?:"")
            mTransLog.remove(it)
          }
          if (mTransLog.size>=8){
            mTransLog.removeAt(0)
          }
          // The in-memory entry gets id -1; the database insert receives only the text.
          mTransLog.add(TranslateLogEntity(-1, originStr))
          DBUtils.addNewTranslateLog(originStr)
        }
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    dialog.hideDialog()
    dialog.dismiss()
  }

  /**
   * The language extra falls back to 2 when it is missing, and that value is mapped through
   * Language.toEnum. The player listener resets isTTSPlaying on errors and at the end of playback,
   * which returns the tool views to their stopped state.
   */
  override fun initParams() {
    curLanguage = Language.toEnum(intent.getIntExtra(LANGUAGE, 2))
    isChineseFirst = intent.getBooleanExtra(CHINESE_FIRST, false)
    countlimit = if (isChineseFirst) {
      300
    } else {
      1500
    }
    mAudioPlayer.setOnPlayerEventListener(object : OnPlayerEventListener() {
      override fun onError(errorMsg: String) {
        isTTSPlaying = false
      }

      override fun onPlayFinished() {
        isTTSPlaying = false
      }
    })
  }

  /**
   * setText fires MyTextWatch even when the text does not change. Returning early on
   * empty-to-empty avoids scheduling a translation and clearing isTTSFinish for nothing.
   */
  private fun setInputText(str: String) {
    if (str.isEmpty() && mBinding.inputEt.length() == 0) {
      return
    }
    mBinding.inputEt.setText(str)
    checkStudyView()
  }

  /**
   * Checks the Chinese side, which is the input when Chinese comes first and the translation
   * otherwise. The study button shows only if that text holds a CJK character in the given range
   * or a digit: "hello" hides it, "hello 2" shows it.
   */
  private fun checkStudyView() {
    val checkStr = if (isChineseFirst) {
      mBinding.inputEt.text.toString()
    } else {
      mBinding.translatedTv.text.toString()
    }
    //  含有中文或数字时可以学习
    mBinding.studyBtn.isVisible = Regex("[\\u4e00-\\u9fa5]|[0-9]")
        .containsMatchIn(checkStr)
  }

  override fun initView() {
    initImmersionBar(mBinding.cusToolBar)
    resetView()
    mBinding.clearBtn.onClick {
      stopPlay()
      isTTSPlaying = false
      setInputText("")
    }
    mBinding.topToolView.setCallback(this)
    mBinding.topToolView.hidePinyinBtn()
    mBinding.bottomToolView.setCallback(this)
    mBinding.commonWaveView.setImageDrawable(mDrawable)
    // Keeps only CJK characters, ASCII letters and digits, and punctuation, then joins them with
    // no separator, so "你好, world" becomes "你好,world". Blank output restores the button; otherwise
    // the splitString observer below handles the reply.
    mBinding.studyBtn.setOnClickListener(
        ClickProxy({
            withLogin {
                mBinding.loadingPb.isVisible = true
                mBinding.studyTv.isVisible = false
                val checkStr = if (isChineseFirst) {
                  mBinding.inputEt.text.toString()
                } else {
                  mBinding.translatedTv.text.toString()
                }
                val splitStr = Regex("[\\u4e00-\\u9fa5]|[A-Za-z0-9]|[\\p{P}]").findAll(checkStr)
                    .joinToString("") {
                      it.value
                    }
                if (splitStr.isBlank()) {
                  mBinding.loadingPb.isVisible = false
                  mBinding.studyTv.isVisible = true
                  return@withLogin
                }
                mCommonBusViewModel.splitString(splitStr)
            }
        })
    )

    // The chosen rate is applied to the player at once and is also the starting value when the
    // dialog opens again.
    mSpeedRateDialog.setOnSpeedRateListener {
      mCurrentRate = it
      mAudioPlayer.derailleur(false, mCurrentRate)
    }
    showRecentLog()
    showContent(mBinding.root)
    mBinding.clearBtn.isSelected = true
  }

  /**
   * Copies the voice gender from the tool view that was visible to the one that will now be shown,
   * so a swap keeps the voice. Speech input is offered only when the input is the foreign
   * language.
   */
  private fun resetView() {
    if (isChineseFirst) {
      countlimit = 300
      mBinding.topToolView.setFemale(mBinding.bottomToolView.isFemale())
    } else {
      countlimit = 1500
      mBinding.bottomToolView.setFemale(mBinding.topToolView.isFemale())
    }
    mBinding.recordingInput.isVisible = !isChineseFirst
    mBinding.topToolView.isVisible = isChineseFirst
    mBinding.bottomToolGroup.isVisible = !isChineseFirst
    mBinding.countText.text = "0/${countlimit}"
    setInputText("")
  }

  override fun setListener() {
    mBinding.recentLogRv.apply {
      adapter = logAdapter
      layoutManager = LinearLayoutManager(this@TranslatorActivity, RecyclerView.VERTICAL, false)
      itemAnimator = null
    }

    mBinding.returnRoot.setOnClickListener {
      onBack()
    }
    // Ignored while recording. swapView flips isChineseFirst before resetView reads it. For the RU
    // interface, the button's start margin is set to a fixed pixel value for each direction.
    mBinding.swapBtn.setOnClickListener(
      ClickProxy({
        if (mBinding.waveLayout.isVisible) {
          return@ClickProxy
        }
        isTTSFinish = false
        swapView()
        resetView()
        if (LanguageKt.getLanguage() == com.iflytek.ksf.component.Language.RU) {
          val layoutParam = mBinding.swapBtn.layoutParams
          val marginParam = if (layoutParam is ViewGroup.MarginLayoutParams) layoutParam else {
            ViewGroup.MarginLayoutParams(layoutParam)
          }
          marginParam.marginStart = if (isChineseFirst) {
            400
          } else {
            495
          }
          mBinding.swapBtn.layoutParams = marginParam
        }
      })
    )
    // Ignored while recording, so the language cannot change under a running recognizer.
    mBinding.expandView.setOnClickListener(
      ClickProxy({
        if (mBinding.waveLayout.isVisible) {
          return@ClickProxy
        }
        //  展开语言选项
        XPopup.Builder(this@TranslatorActivity)
          .hasShadowBg(true)
          .asCustom(languagePopupWindow)
          .show()
      })
    )
    mBinding.inputEt.addTextChangedListener(MyTextWatch())
    // After permission is granted, fetches an auth URL for curLanguage on every click. Each
    // recognizer result replaces the input, whatever isLast is, so partial text goes through the
    // normal watcher and translation path. Without permission, onPermissionDined is called.
    mBinding.recordingInput.setOnClickListener(
      ClickProxy({
        PermissionKt.withPermissionsResult(
          this@TranslatorActivity,
          arrayOf("android.permission.RECORD_AUDIO")
        ) { result, onPermissionDined ->
          if (result.grant) {
            KeyboardUtils.hideInputMethod(this@TranslatorActivity)
            mCommonBusViewModel.getIATAuthUrl(curLanguage.shortName).observe(this@TranslatorActivity) { iatResult ->
              if (iatResult is KResult.Success) {
                showWaveView(true)
                showRecentLog(false)
                val tempSaveFile = SuPathUtils.SU_SKILLUP_IAT_CACHE_DIR() + "/rec_translate.pcm"
                recognizer.start(
                  RecognizeParams(
                    tempSaveFile,
                    iatResult.data.iat_auth_url,
                    aiLanguageParam(curLanguage)
                  ),
                  object : OnRecognizedResultCallback {
                    override fun result(text: String, isLast: Boolean) {
                      setInputText(text)
                    }

                    override fun error(error: EvaluatorErrorWrapper) {
                      showWaveView(false)
                      R.string.common_str_check_net.toast()
                    }
                  }
                )
              } else {
                R.string.common_str_check_net.toast()
              }
            }
            return@withPermissionsResult
          }
          onPermissionDined()
        }
      })
    )

    // Visibility is read from the database once, while listeners are being set up.
    mBinding.clearRecent.isVisible = (DBUtils.getAllTranslateLog().isNotEmpty())
    mBinding.clearRecent.setOnClickListener(
      ClickProxy({
        DialogUtils.showMDDialog(
          this,
          R.string.su_clear_confirm,
          R.string.bus_str_delete, true, false,
          R.string.bus_str_cancel,
          {
            // Clears the memory list, the adapter's data and the database together, so the three
            // agree.
            mTransLog.clear()
            logAdapter.data.clear()
            mBinding.recentLogRv.adapter?.notifyDataSetChanged()
            mBinding.clearRecent.isVisible = false
            DBUtils.deleteTranslateLog()
          }, null
        )
      })
    )

    /**
     * 完成录音
     */
    mBinding.commonOk.setOnClickListener(
      ClickProxy({
        recognizer.stop()
        showWaveView(false)
      })
    )

    /**
     * 翻译结果
     */
    mCommonBusViewModel.translateResult.observe(
      this,
      Observer {
        if (it is KResult.Success) {
          mBinding.translatedTv.text = it.data.dst
          handler.sendEmptyMessage(TRANSLATOR_LOG_ACTION)
        }
        checkStudyView()
      }
    )

    /**
     * 汉语完成拼音
     */
    mCommonBusViewModel.pinyinResult.observe(
      this,
      Observer {
        if (it is KResult.Success) {
          mBinding.pinyinTv.setPhonetic(it.data.spell)
        }
      }
    )

    // Drops clauses whose HTML-parsed text has no CJK character, letter or digit, such as those
    // made only of punctuation. If any clause is longer than 99 characters after parsing, practice
    // is refused and nothing is launched.
    mCommonBusViewModel.splitString.observe(
        this,
        Observer { result ->
          mBinding.loadingPb.isVisible = false
          mBinding.studyTv.isVisible = true
          if (result is KResult.Success) {
            val list = ArrayList<String>()
            list.addAll(
              result.data.clauseSpells
                .filter { spell ->
                  Regex("[\\u4e00-\\u9fa5]|[A-Za-z0-9]").findAll(spell.parseHtml())
                      .joinToString("") {
                        it.value
                      }
                      .isNotBlank()
                }
            )
            //  单句过长时无法评测
            if (list.any { it.parseHtml().length > 99 }) {
              R.string.su_unable_to_evaluate.toast()
              return@Observer
            }
            TranslatorSpeakingPracticedActivity.startActivity(
              this@TranslatorActivity,
              list
            )
            return@Observer
          } else {
            R.string.common_str_check_net.toast()
          }
        }
    )
  }

  /**
   * Posted so the views have been laid out and their x values are real. If the flag says Chinese
   * first but expandView still sits left of chineseView, swapView(0L) moves the views into place
   * without animation. In that branch isChineseFirst stays true.
   */
  override fun onResume() {
    super.onResume()
    mBinding.expandView.post {
      when (curLanguage.shortName) {
        Language.EN.shortName -> {
          mBinding.expandView.setText(R.string.base_language_1_en)
        }
        Language.JA.shortName -> {
          mBinding.expandView.setText(R.string.base_language_1_ja)
        }
        Language.KO.shortName -> {
          mBinding.expandView.setText(R.string.base_language_1_ko)
        }
        Language.RU.shortName -> {
          mBinding.expandView.setText(R.string.base_language_1_ru)
        }
        Language.TH.shortName -> {
          mBinding.expandView.setText(R.string.base_language_1_th)
        }
      }

      if (isChineseFirst && (mBinding.expandView.getX() - mBinding.chineseView.getX()) < 0) {
        swapView(0L)
      }
    }
  }

  /**
   * Picks the direction from the views' current x positions, not from isChineseFirst, then sets
   * the flag to match. Example: with expandWidth 200 and swapBtnWidth 40, expandView moves between
   * offsets 0 and 240 while chineseView moves between 0 and -(chineseWidth + 40).
   */
  private fun swapView(dur: Long = 200L) {
    val expandX = mBinding.expandView.x
    val expandWidth = mBinding.expandView.width
    val chineseX = mBinding.chineseView.x
    val chineseWidth = mBinding.chineseView.width
    val swapBtnWidth = mBinding.swapBtn.width
    if (expandX > chineseX) {
      AnimatorSet().apply {
        this.setDuration(dur)
        interpolator = AccelerateDecelerateInterpolator()
        play(mBinding.expandView.translateXAnimation(
          (0 + (expandWidth + swapBtnWidth)).toFloat(),
          0f
        ))
          .with(
            mBinding.chineseView.translateXAnimation(
              -(chineseWidth + swapBtnWidth).toFloat(),
              0f
            )
          )
      }
        .start()
      isChineseFirst = false

    } else {
      AnimatorSet().apply {
        this.setDuration(dur)
        interpolator = AccelerateDecelerateInterpolator()
        play(mBinding.expandView.translateXAnimation(0f, (0 + (expandWidth + swapBtnWidth)).toFloat()))
          .with(
            mBinding.chineseView.translateXAnimation(
              0f,
              -(chineseWidth + swapBtnWidth).toFloat()
            )
          )
      }
        .start()
      isChineseFirst = true
    }
  }

  /**
   * 展示波形组
   */
  private fun showWaveView(show: Boolean) {
    if (show) {
      if (isTTSPlaying) {
        stopPlay()
        isTTSPlaying = false
      }
      mDrawable.reset()
      mDrawable.start()
      mRecordTimer.start(mRecordLimitTime)
      mBinding.waveLayout.isVisible = true
      mBinding.remainTxt.text = getResString(R.string.bus_seconds_remained_colon).format(mRecordLimitTime)
    } else {
      mDrawable.stop()
      mRecordTimer.release()
      mBinding.waveLayout.isVisible = false
      mBinding.remainTxt.text = ""
    }
  }

  /**
   * Hiding is also triggered by typing, recording and TTS, so the list covers no active content.
   */
  fun showRecentLog(show: Boolean = true) {
    if (show) {
      logAdapter.setList(mTransLog)
      mBinding.recentLayout.isVisible = true
    } else {
      mBinding.recentLayout.isVisible = false
    }
  }

  /**
   * 展示倍速组
   */
  private fun showSpeedRateDialog() {
    mSpeedRateDialog.showDialog(mCurrentRate, supportFragmentManager)
  }

  private fun startNewItem(item: AudioItem) {
    mAudioPlayer.play(item)
  }

  private fun stopPlay() {
    mAudioPlayer.stop(true)
  }

  override fun keepScreenOn(): Boolean = false

  override fun showTopBar(): Boolean = false

  override fun onSpeedRateClick() {
    showSpeedRateDialog()
  }

  /**
   * A new voice makes the cached audio stale, so the next play synthesizes again.
   */
  override fun onVoiceSwitch() {
    isTTSFinish = false
  }

  /**
   * Only the visible tool view can be clicked: the top one (Chinese first) reads the input, and
   * the bottom one reads the translation. Either way the spoken text is the Chinese side. A second
   * click while playing stops playback.
   */
  override fun onVoicePlayClick(view: TranslatorToolView) {
    if (isTTSPlaying) {
      stopPlay()
      isTTSPlaying = false
    } else {
      if (isTTSFinish) {
        isTTSPlaying = true
        startNewItem(AudioItem(tempSoundFilePath, UriUtils.file2Uri(File(tempSoundFilePath)), 2))
      } else {
        startTTS(
          if (view.id == R.id.topToolView) {
            mBinding.inputEt.text.toString()
          } else {
            mBinding.translatedTv.text.toString()
          }, view.isFemale(), true, {}
        )
      }
    }
  }

  /**
   * Fetches a fresh auth URL on every call and picks voice and speed by gender. playBlock gets the
   * file path on success and "" on failure. When synthesis ends during recording, the audio is
   * kept but not played.
   */
  private fun startTTS(
    str: String,
    isFemale: Boolean,
    playSound: Boolean = true,
    playBlock: (String) -> Unit
  ) {
    mCommonBusViewModel.getTTSAuthUrl().observe(this@TranslatorActivity) { result ->
      if (result is KResult.Success) {
        showRecentLog(false)
        synthesizer.start(
          SynthesizerParams(
            result.data.tts_auth_url, str, tempSoundFilePath,
            if (isFemale) Vcn.FEMALE_VOICE.name
            else Vcn.MALE_VOICE.name,
            if (isFemale) VcnS.FEMALE_SPEED.speed
            else VcnS.MALE_SPEED.speed
          ),
          object : OnSynthesizerCallback {
            override fun error(error: EvaluatorErrorWrapper) {
              R.string.common_str_check_net.toast()
              playBlock("")
            }

            override fun finished(soundPath: String) {
              isTTSFinish = true
              playBlock(soundPath)
              if (playSound) {
                if (mBinding.waveLayout.isVisible) {
                  return
                }
                isTTSPlaying = true
                startNewItem(AudioItem(tempSoundFilePath, UriUtils.file2Uri(File(tempSoundFilePath)), 2))
              }
            }

            override fun closed() {
            }
          }
        )
      } else {
        playBlock("")
        R.string.common_str_check_net.toast()
      }
    }
  }

  /**
   * Clears old pinyin first; the new pinyin for the translated text arrives in the pinyinResult
   * observer.
   */
  override fun showPinyin(showPinyin: Boolean) {
    mBinding.pinyinTv.setPhonetic("")
    mBinding.pinyinTv.isVisible = showPinyin
    if(showPinyin){
      mCommonBusViewModel.composePinyin(mBinding.translatedTv.text.toString())
    }

  }

  /**
   * Hides the recent log, pinyin view and pinyin toggle before each change, and cuts input that is
   * too long. Example: pasting 320 characters with a limit of 300 calls setText with the first 300
   * and puts the cursor at the end. That call runs the watcher again at exactly 300, so it does
   * not cut again.
   */
  inner class MyTextWatch : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      showRecentLog(false)
      mBinding.pinyinTv.isVisible = false
      mBinding.bottomToolView.showPinyin = false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (s != null && s.length > countlimit) {
        val limited = s.subSequence(0, countlimit).toString()
        mBinding.inputEt.setText(limited)
        mBinding.inputEt.setSelection(limited.length)
      }
    }

    override fun afterTextChanged(s: Editable?) {
      isTTSFinish = false
      mBinding.countText.text =
        "${mBinding.inputEt.text?.length}/${countlimit}"
      // Throttles instead of restarting the wait: only the first edit schedules a message. Keys
      // typed at 0, 400 and 900 ms give one request at 1000 ms with the latest text, and a key at
      // 1200 ms schedules the next one.
      if (!handler.hasMessages(TRANSLATOR_ACTION)) {
        handler.sendEmptyMessageDelayed(TRANSLATOR_ACTION, 1000)
      }
    }
  }

  companion object {
    private const val TAG = "TranslatorActivity"

    private const val CHINESE_FIRST = "chinese_first"
    private const val LANGUAGE = "language"

    private const val TRANSLATOR_ACTION = 1000
    private const val TRANSLATOR_LOG_ACTION = 2000

    /**
     * Both extras are read in initParams; language is the int that Language.toEnum maps.
     */
    fun startActivity(activity: Activity, language: Int, chineseFirst: Boolean) {
      activity.startActivity(Intent(activity, TranslatorActivity::class.java).apply {
        putExtra(LANGUAGE, language)
        putExtra(CHINESE_FIRST, chineseFirst)
      })

    }
  }
}
