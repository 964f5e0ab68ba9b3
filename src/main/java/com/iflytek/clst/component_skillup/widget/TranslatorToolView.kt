/*
 * Playback toolbar that forwards taps on its speed button, play button, voice switch and pinyin
 * button to one TranslatorToolClickListener. The host drives the toolbar's look through setFemale,
 * showPinyin, setPlaying/setStop and hidePinyinBtn. Until setCallback is called, taps still update
 * the view but reach no listener.
 */
package com.iflytek.clst.component_skillup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuLayoutTranslatorToolBinding
import com.iflytek.ksf.component.getColor

class TranslatorToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "TranslatorToolView"
    }

    interface TranslatorToolClickListener {
        fun onVoicePlayClick( view: TranslatorToolView)
        fun onVoiceSwitch()
        fun showPinyin(show: Boolean)
        fun onSpeedRateClick()
    }

    private var mListener: TranslatorToolClickListener? = null
    private var female: Boolean = true
    private val mBinding: SuLayoutTranslatorToolBinding by lazy {
        SuLayoutTranslatorToolBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * The setter copies the value into pinyinBtn's tag and tints pinyinImg. Assigning it from
     * outside therefore updates the look without calling the listener.
     */
    var showPinyin: Boolean = false
        set(value) {
            field = value
            mBinding.pinyinBtn.tag = showPinyin
            mBinding.pinyinImg.setColorFilter(
                getColor(if (showPinyin) R.color.common_theme else R.color.common_black)
            )
        }

    init {
        mBinding.speedBtn.setOnClickListener {
            mListener?.onSpeedRateClick()
        }
        // This also fires when setFemale changes isChecked from code, so onVoiceSwitch runs for
        // programmatic changes too. The nested setFemale call returns early because the field
        // already matches.
        mBinding.voiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            setFemale(isChecked)
            mListener?.onVoiceSwitch()
        }
        mBinding.voicePlayBtn.setOnClickListener {
            mListener?.onVoicePlayClick(this)
        }
        mBinding.pinyinBtn.setOnClickListener {
            // The button's tag holds the current state. A missing tag counts as false, so the
            // first tap turns pinyin on.
            showPinyin = !(mBinding.pinyinBtn.tag as? Boolean ?: false)
            mBinding.pinyinBtn.tag = showPinyin
            mBinding.pinyinImg.setColorFilter(
                getColor(if (showPinyin) R.color.common_theme else R.color.common_black)
            )
            mListener?.showPinyin(showPinyin)
        }
    }

    fun setFemale(female: Boolean) {
        // This guard stops the re-entrant call made by the checked-change listener from doing
        // anything.
        if (this.female == female) return
        this.female = female
        mBinding.voiceSwitch.isChecked = female
    }

    /**
     * Reports the switch's checked state rather than the female field.
     */
    fun isFemale(): Boolean = mBinding.voiceSwitch.isChecked

    fun setCallback(listener: TranslatorToolClickListener) {
        mListener = listener
    }

    /**
     * Passing true shows the pause icon and false shows the playing icon. setPlaying passes true
     * and setStop passes false.
     */
    fun voicePlayBtnStatus(reset: Boolean) = mBinding.voicePlayIcon.setImageResource(
        if (reset) R.drawable.common_icon_sound_pause else R.drawable.common_icon_sound_playing
    )

    fun setPlaying() = voicePlayBtnStatus(true)

    fun setStop() = voicePlayBtnStatus(false)

    fun hidePinyinBtn() {
        mBinding.pinyinBtn.visibility = View.GONE
    }
}
