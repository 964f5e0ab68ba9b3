/*
 * Implements a single button control that switches among playback, recording, loading and custom
 * states, each picked by an integer type code. Construction inflates a layout and requires the
 * button, prompt text, countdown text and wave image ids in it. setCurrentType maps a code to a
 * centre image and to two flags, and setUIState applies them. Showing the wave panel starts the
 * RxTimer countdown and the VolumeDrawable animation; hiding it releases the timer and stops the
 * animation. Timer ticks update the remaining-seconds text and set the flag that allows the
 * record-ok click; main button clicks pass mCurrentType to the listener.
 */
package com.iflytek.library_business.widget.multistatusbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.iflytek.library_business.extensions.checkMinRecordTime
import com.iflytek.library_business.extensions.minRecordTimePrompt
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.RxTimer
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonPlayRecordButton
import com.iflytek.library_business.widget.VolumeDrawable
import kotlin.properties.Delegates

class StatusSingleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Playback codes are 1–5, recording codes 17–24, waiting codes 33–34, custom is 50 and init is
     * 256; setCurrentType has no branch of its own for TYPE_INIT or TYPE_WAITING_PAUSE, so both
     * take the else branch.
     */
    companion object {
        const val TYPE_AUDIO_INIT = 1
        const val TYPE_AUDIO_PLAYING = 2
        const val TYPE_AUDIO_PAUSE = 3
        const val TYPE_AUDIO_BUFFERING = 4
        const val TYPE_ALL_UNABLE = 5

        const val TYPE_RECORD_INIT = 17
        const val TYPE_RECORD_RECORDING = 18
        const val TYPE_RECORD_EVALUATING = 19
        const val TYPE_RECORD_LOADING = 21
        const val TYPE_RECORD_CANCEL = 22
        const val TYPE_RECORD_STOP = 23
        const val TYPE_RECORD_UNABLE = 24

        /**
         * 等待开发文件的播放
         */
        const val TYPE_WAITING_PLAYING = 33

        /**
         * 等待开发文件的暂停
         */
        const val TYPE_WAITING_PAUSE = 34

        /**
         * 初始化状态
         */
        const val TYPE_INIT = 256

        /**
         * 自定义按键
         */
        const val TYPE_CUSTOM = 50

    }

    /**
     * Delegates.notNull throws if this is read before initAttrs assigns it.
     */
    private var mLayoutId by Delegates.notNull<Int>()

    /**
     * Starts at 1, but the init block calls setCurrentType(TYPE_INIT), so a constructed view
     * reports 256.
     */
    var mCurrentType = 1
        private set

    /**
     * 录音时长限制
     */
    private var mRecordLimitTime = 10
    /**
     * Passed to checkMinRecordTime and minRecordTimePrompt, so it sets both the minimum duration
     * and the toast text.
     */
    private var mCategory: String = "read_word"

    private var mMultiBtn: CommonPlayRecordButton? = null

    private var mPromptText: TextView? = null

    private var mRecordCountText: TextView? = null

    /**
     * Set only by customType and never cleared, so later resetToInit calls return to TYPE_CUSTOM.
     */
    private var mIsCustomType = false
    /**
     * 自定义type的图片
     */
    private var mCustomResId = R.drawable.bus_bg_btn_audio_pause

    private var mWaveView: ImageView? = null
    private var mWaveRoot: View? = null
    private var mRecordOkView: View? = null
    private val mRecordTimer = RxTimer()

    /**
     * Cleared each time the wave panel is shown and set by a timer tick; it gates the record-ok
     * click.
     */
    private var mIsArrivalMinTime: Boolean = false

    /**
     * 按钮点击监听
     */
    private var mMultiClickListener: ((Int) -> Unit)? = null

    /**
     * 录音时间结束监听
     */
    private var mRecordStopListener: (() -> Unit)? = null

    /**
     * 录音完成点击事件
     */
    private var mRecordStopClickListener: (() -> Unit)? = null

    private val mWaveDrawable = VolumeDrawable()

    /**
     * Properties above are initialized before this block runs, so mWaveDrawable exists when
     * initView attaches it; setCurrentType must come after initAttrs because it needs the inflated
     * views.
     */
    init {

        mRecordTimer.setCountDownFinishedListener {
            mRecordStopListener?.invoke()
        }

        mRecordTimer.setCountDownListener { it ->
            LogFactory.i("qqqq", "second:$it")
            mRecordCountText?.text = String.format(
                getString(R.string.bus_seconds_remained_colon), it)

            // The limit minus the tick value; with a limit of 10 and a minimum of 3, the flag
            // becomes true once a tick reports 7 or less, and it stays true until the next
            // recording start.
            if (mRecordLimitTime - it >= checkMinRecordTime(mCategory)) {
                mIsArrivalMinTime = true
            }
        }

        mWaveDrawable.setLineWidth(4)
        mWaveDrawable.setMinHeight(3)
        mWaveDrawable.setStepWidth(8)
        initAttrs(context, attrs)
        setCurrentType(TYPE_INIT)
    }


    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.bus_BaseMultiSingleButton, 0, 0
        )
        mLayoutId = typedArray.getResourceId(
            R.styleable.bus_BaseMultiSingleButton_bus_button_layout_id,
            R.layout.bus_layout_status_single_button_default
        )
        typedArray.recycle()
        // Any layout resolved to id 0 is rejected before inflating.
        if (mLayoutId == 0) {
            throw IllegalArgumentException("Must specify ur custom layout id in xml!")
        }
        initView()

    }

    private fun initView() {
        // Passing this as root attaches the inflated children directly to the FrameLayout.
        LayoutInflater.from(context).inflate(mLayoutId, this)
        mMultiBtn = findViewById(R.id.bus_multi_single_btn)
        // A missing id also throws here, because null is not a TextView.
        findViewById<View>(R.id.bus_multi_single_prompt_text).apply {
            if (this !is TextView) {
                throw IllegalArgumentException("promptView must be TextView!")
            }
            mPromptText = this
        }

        findViewById<View>(R.id.bus_multi_wave_record_count_text).apply {
            if (this !is TextView) {
                throw IllegalArgumentException("promptView must be TextView!")
            }
            mRecordCountText = this
        }

        findViewById<View>(R.id.bus_multi_wave_view).apply {
            if (this !is ImageView) {
                throw IllegalArgumentException("waveView must be ImageView!")
            }
            mWaveView = this

        }

        mWaveView?.setImageDrawable(mWaveDrawable)

        // These two are not type-checked and may be null; all later uses go through safe calls.
        mWaveRoot = findViewById(R.id.bus_multi_wave_root)
        mRecordOkView = findViewById(R.id.bus_multi_wave_record_ok)
        mMultiBtn?.setOnClickListener(ClickProxy({ multiBtnClickAction() }))
        mRecordOkView?.setOnClickListener {
            // Recording earlier than the minimum shows the category prompt and skips the stop
            // listener.
            if (!mIsArrivalMinTime) {
                minRecordTimePrompt(mCategory).toast()
                return@setOnClickListener
            }
            mRecordStopClickListener?.invoke()
        }
    }

    private fun multiBtnClickAction() {
        mMultiClickListener?.invoke(mCurrentType)
    }

    fun setCurrentType(type: Int) {
        mCurrentType = type
        // Only TYPE_RECORD_RECORDING shows the wave panel and only TYPE_AUDIO_PLAYING shows the
        // button's countdown frame; every other code hides both.
        when (type) {
            TYPE_AUDIO_INIT, TYPE_AUDIO_PAUSE -> {
                // 播放控件初始化状态
                setUIState(R.drawable.bus_bg_btn_audio_pause, false, false)
            }
            TYPE_AUDIO_PLAYING -> {
                // 播放控件播放状态
                setUIState(R.drawable.bus_bg_btn_audio_playing, false, true)
            }
            TYPE_AUDIO_BUFFERING, TYPE_RECORD_EVALUATING, TYPE_RECORD_LOADING -> {
                // 加载中
                setUIState(R.drawable.bus_bg_btn_loading, false, false)
            }
            TYPE_ALL_UNABLE -> {
                setUIState(R.drawable.bus_bg_btn_play_unable, false, false)
            }
            TYPE_RECORD_INIT, TYPE_RECORD_CANCEL, TYPE_RECORD_STOP, TYPE_RECORD_UNABLE -> {
                // 录音状态
                setUIState(R.drawable.bus_bg_btn_record_default, false, false)
            }
            TYPE_RECORD_RECORDING -> {
                // 录音中
                setUIState(R.drawable.bus_bg_btn_record_default, true, false)
            }
            TYPE_WAITING_PLAYING -> {
                // 等待开发文件播放
                setUIState(R.drawable.bus_bg_btn_audio_playing, false, false)
            }
            TYPE_CUSTOM -> {
                setUIState(mCustomResId, false, false)
            }
            else -> {
                setUIState(R.drawable.bus_bg_btn_audio_pause, false, false)
            }
        }

    }

    /**
     * Calling it again with showWaveView true restarts the countdown from the full limit and
     * clears mIsArrivalMinTime, even if a recording is already running.
     */
    private fun setUIState(
        imgResource: Int, showWaveView: Boolean,
        showAudioCountDownView: Boolean
    ) {
        mMultiBtn?.setCenterIvResource(imgResource)
        mMultiBtn?.showCountDownFrame(showAudioCountDownView)
        showWaveView(showWaveView)

        if (showWaveView) { // 录音
            mWaveDrawable.reset()
            mWaveDrawable.start()
        } else {
            mWaveDrawable.stop()
        }

    }


    /**
     * The image is stored before the switch so the TYPE_CUSTOM branch reads the new value.
     */
    fun customType(resId: Int) {
        mIsCustomType = true
        mCustomResId = resId
        setCurrentType(TYPE_CUSTOM)
    }


    fun setPromptText(content: String) {
        mPromptText?.visibility = View.VISIBLE
        mPromptText?.text = content

    }

    fun clearPromptText() {
        mPromptText?.visibility = View.GONE
        mPromptText?.text = ""
    }

    fun resetToInit() {
        if (mIsCustomType) {
            setCurrentType(TYPE_CUSTOM)
        } else {
            // 初始化状态
            setCurrentType(TYPE_INIT)
        }
    }

    /**
     * Changes only the image; mCurrentType is kept, and the next setCurrentType call replaces the
     * image again.
     */
    fun setMultiBtnBg(resId: Int) {
        mMultiBtn?.setCenterIvResource(resId)
    }

    // 设置播放进度

    fun setAudioProgress(percent: Double) {
        // The Double is narrowed to Float without range checks.
        mMultiBtn?.realTimeCount(percent.toFloat())
    }


    /**
     * The limit is read when the timer starts, so setRecordParams affects only the next recording.
     */
    private fun showWaveView(show: Boolean) {
        if (show) {
            mIsArrivalMinTime = false
            mRecordTimer.start(mRecordLimitTime)
            mWaveRoot?.visibility = View.VISIBLE
        } else {
            // Releasing the timer also stops finish callbacks, so hiding the panel never fires
            // mRecordStopListener afterwards.
            mRecordTimer.release()
            mWaveRoot?.visibility = View.GONE
            mRecordCountText?.text = ""
        }
    }

    /**
     * A null mWaveRoot also fails this check, so the volume is dropped.
     */
    fun setVolume(volume: Int) {
        // 判断是否录音状态，非录音状态则不做处理
        if (mWaveRoot?.visibility == View.VISIBLE) {
            mWaveDrawable.setVolume(volume)
        }
    }

    fun setRecordParams(time: Int, category: String) {
        // A non-positive time leaves both the limit and the category unchanged.
        if (time <= 0) {
            return
        }
        mRecordLimitTime = time
        mCategory = category
    }

    fun setClickListener(listener: (Int) -> Unit) {
        mMultiClickListener = listener
    }

    fun setRecordTimerFinishedListener(listener: () -> Unit) {
        mRecordStopListener = listener
    }

    fun setOnRecordStopClickListener(listener: () -> Unit) {
        mRecordStopClickListener = listener
    }

    /**
     * Stops the animation and the countdown so neither keeps running after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mWaveDrawable.stop()
        mRecordTimer.release()
    }

}
