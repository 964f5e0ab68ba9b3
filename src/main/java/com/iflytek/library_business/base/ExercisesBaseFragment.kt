package com.iflytek.library_business.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.iflytek.library_business.R
import com.iflytek.library_business.card.IBaseProcessing
import com.iflytek.library_business.fragment.BaseFragment
import java.io.File

/**
 * Base of the exercise (card) pages: above the page's content a resource bar whose switches the
 * page turns on with [addResourceBarFlag] (2 favourite, 8 Chinese, 16 other language, 1024
 * translation, 2048 female voice; 1 is set by default and has no switch), each reporting its
 * state to the page; the page's audio / recording state ([mStatusHelper]); where recordings go.
 */
abstract class ExercisesBaseFragment<W> : BaseFragment() {

    abstract var mDataWrapper: W

    /** What the page's player and recorder are doing now. */
    class StatusHelper {
        enum class Status { Idle, AudioBuffering, AudioPlaying, AudioPaused, Recording, Evaluating }

        var status = Status.Idle
            private set

        fun audioBuffering() { status = Status.AudioBuffering }
        fun audioPlaying() { status = Status.AudioPlaying }
        fun audioPaused() { status = Status.AudioPaused }
        fun audioStop() { status = Status.Idle }
        fun recording() { status = Status.Recording }
        fun recordEvaluating() { status = Status.Evaluating }
        fun recordStop() { status = Status.Idle }
    }

    @get:JvmName("statusHelper")
    protected val mStatusHelper = StatusHelper()

    protected fun getMStatusHelper() = mStatusHelper

    protected val handler = Handler(Looper.getMainLooper())

    private var mBarFlags = 1
    private var mBar: LinearLayout? = null
    private val mSwitches = mutableMapOf<Int, CheckBox>()
    private var mSilent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState)
        val bar = LinearLayout(inflater.context).apply { orientation = LinearLayout.HORIZONTAL }
        mBar = bar
        mSwitches.clear()
        SWITCHES.forEach { (flag, label) ->
            val box = CheckBox(inflater.context).apply {
                id = View.generateViewId()
                text = getString(label)
                setOnCheckedChangeListener { _, checked -> if (!mSilent) onSwitch(flag, checked) }
            }
            mSwitches[flag] = box
            bar.addView(box)
        }
        updateBar()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun onSwitch(flag: Int, checked: Boolean) {
        when (flag) {
            2 -> onFavouriteCheck(checked)
            8 -> onChineseCheck(checked)
            16 -> onOtherLanCheck(checked)
            1024 -> onTranslateCheck(checked)
            2048 -> onSoundSwitched(checked)
        }
    }

    private fun updateBar() {
        mSwitches.forEach { (flag, box) -> box.visibility = if (mBarFlags and flag != 0) View.VISIBLE else View.GONE }
        mBar?.visibility = if (mSwitches.keys.any { mBarFlags and it != 0 }) View.VISIBLE else View.GONE
    }

    fun addResourceBarFlag(flag: Int) {
        mBarFlags = mBarFlags or flag
        updateBar()
    }

    fun removeResourceBarFlag(flag: Int) {
        mBarFlags = mBarFlags and flag.inv()
        updateBar()
    }

    /** Shows the favourite switch as [collected] without reporting it back. */
    fun checkFavourite(collected: Boolean) {
        mSilent = true
        mSwitches[2]?.isChecked = collected
        mSilent = false
    }

    open fun onFavouriteCheck(isChecked: Boolean) {}
    open fun onChineseCheck(isChecked: Boolean) {}
    open fun onOtherLanCheck(isChecked: Boolean) {}
    open fun onTranslateCheck(isChecked: Boolean) {}
    open fun onSoundSwitched(isFemale: Boolean) {}

    /** Whether the page offers the audio speed button. */
    open fun supportAudioSpeedAjustment(): Boolean = false

    /** The folder of this page's recordings. */
    fun recordFileParenPath(): String =
        File(requireContext().cacheDir, "card_record").apply { mkdirs() }.absolutePath

    fun finishCurrentActivity() {
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        (this as? IBaseProcessing)?.backToBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private companion object {
        val SWITCHES = listOf(
            2 to R.string.bus_bar_favourite,
            8 to R.string.bus_bar_chinese,
            16 to R.string.bus_bar_other_language,
            1024 to R.string.bus_bar_translation,
            2048 to R.string.bus_bar_female_voice,
        )
    }
}
