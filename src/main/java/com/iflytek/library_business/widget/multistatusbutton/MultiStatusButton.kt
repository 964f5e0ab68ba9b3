package com.iflytek.library_business.widget.multistatusbutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.iflytek.library_business.R
import com.iflytek.library_business.app.CategoryOfEvaluate
import com.iflytek.library_business.extensions.checkMinRecordTime
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.minRecordTimePrompt
import com.iflytek.library_business.extensions.protectLimitTime
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.RxTimer
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonPlayRecordButton

/**
 * The audio and record buttons of a card page, side by side. Each tap reports the button's state
 * (audio: 1 stopped, 2 playing, 3 paused, 4 loading; record: 17 ready, 20 starting, 18 recording,
 * 19 evaluating). A tap while recording finishes the recording (once the category's shortest time
 * has passed); the recording ends by itself after its time limit, counted down under the buttons.
 * The audio button is off while the record button is not ready.
 */
class MultiStatusButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val audioBtn = CommonPlayRecordButton(context).apply { id = R.id.bus_multi_audio_btn }
    private val recordBtn = CommonPlayRecordButton(context).apply { id = R.id.bus_multi_record_btn }
    private val countText = TextView(context).apply { id = R.id.bus_multi_record_count_text; gravity = Gravity.CENTER }
    private val timer = RxTimer()

    private var audioType = 1
    private var recordType = 17
    private var limitSeconds = 5
    private var category = CategoryOfEvaluate.ReadWord.type
    private var elapsedEnough = false
    private var volume = 0

    private var audioListener: ((Int) -> Unit)? = null
    private var recordListener: ((Int) -> Unit)? = null
    private var timerFinishedListener: (() -> Unit)? = null
    private var recordStopListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = 64f.dp2pxInt()
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(audioBtn, LayoutParams(size, size).apply { marginEnd = 32f.dp2pxInt() })
            addView(recordBtn, LayoutParams(size, size))
        })
        addView(countText)
        audioBtn.setOnClickListener(ClickProxy({ if (audioBtn.isEnabled) audioListener?.invoke(audioType) }, 300L))
        recordBtn.setOnClickListener(ClickProxy({ recordClick() }, 300L))
        timer.setCountDownListener { left ->
            countText.text = context.getString(R.string.bus_seconds_remained_colon, left)
            if (limitSeconds - left >= checkMinRecordTime(category)) elapsedEnough = true
        }
        timer.setCountDownFinishedListener { timerFinishedListener?.invoke() }
        setCurrentAudioType(1)
        setCurrentRecordType(17)
    }

    private fun recordClick() {
        if (recordType == 18) {
            if (!elapsedEnough) {
                toast(minRecordTimePrompt(category))
                return
            }
            recordStopListener?.invoke()
            return
        }
        recordListener?.invoke(recordType)
    }

    fun setAudioClickListener(listener: (Int) -> Unit) { audioListener = listener }
    fun setRecordClickListener(listener: (Int) -> Unit) { recordListener = listener }
    fun setRecordTimerFinishedListener(listener: () -> Unit) { timerFinishedListener = listener }
    fun setOnRecordStopClickListener(listener: () -> Unit) { recordStopListener = listener }

    /** The next recording is of [category] ([categoryName] as the server names it), limited by the category's time. */
    fun setRecordParams(category: CategoryOfEvaluate?, categoryName: String) {
        this.category = category?.type ?: categoryName
        limitSeconds = 0.protectLimitTime(this.category)
    }

    fun setCurrentAudioType(type: Int) {
        audioType = type
        audioBtn.setCenterIvResource(
            when (type) {
                2 -> R.drawable.bus_bg_btn_audio_playing
                4 -> R.drawable.bus_bg_btn_loading
                else -> R.drawable.bus_bg_btn_audio_pause
            }
        )
        audioBtn.showCountDownFrame(type == 2 || type == 3)
    }

    fun resetAudioType() = setCurrentAudioType(1)

    fun setAudioProgress(percent: Double) = audioBtn.realTimeCount(percent.toFloat())

    fun setCurrentRecordType(type: Int) {
        val wasRecording = recordType == 18
        recordType = type
        recordBtn.setCenterIvResource(
            when (type) {
                19, 20 -> R.drawable.bus_bg_btn_loading
                else -> R.drawable.bus_bg_btn_record_default
            }
        )
        recordBtn.isSelected = type == 18
        audioBtn.isEnabled = type == 17
        audioBtn.alpha = if (type == 17) 1f else 0.4f
        if (type == 18 && !wasRecording) {
            elapsedEnough = false
            timer.start(limitSeconds)
        } else if (type != 18) {
            timer.release()
            countText.text = ""
        }
    }

    fun resetRecordType() = setCurrentRecordType(17)

    /** The loudness while recording (shown as the record button's ring). */
    fun setVolume(volume: Int) {
        if (recordType != 18) return
        this.volume = volume.coerceIn(0, 60)
        recordBtn.showCountDownFrame(true)
        recordBtn.realTimeCount(this.volume / 60f)
    }

    fun hideAudioBtn() {
        audioBtn.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.release()
    }
}
