/*
 * Plays a spoken prompt while a volume wave animates, then hands over to the answer page once the
 * prompt ends. The prompt URL is the configured resource prefix plus a fixed path, and it is
 * played through the shared audio player. A handler on the main looper feeds the wave drawable a
 * random level every 300 ms. When the player reports Ended, the wave is stopped, back handling is
 * disabled and hidePrepareHskkFragment is called. Until then, a back press asks for confirmation
 * before leaving, and destroying the fragment also stops the wave.
 */
package com.iflytek.clst.hsk.exam.prepare

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskFragmentPrepareHskkExamBinding
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.widget.VolumeDrawable

class PrepareHskkFragment : KsfFragment<HskFragmentPrepareHskkExamBinding>() {

    private val volDrawable = VolumeDrawable().apply {
        lineWidth = 4
        minHeight = 3
        stepWidth = 8
        normalColor = getColor(R.color.color_primary)
    }

    /**
     * Main-looper handler that reposts setVolCallback; stopVolumeGif clears it so the loop ends.
     */
    private val volRandomHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Keeps the wave animated with a random volume while the prompt audio plays
    private val setVolCallback = object : Runnable {
        override fun run() {
            // Level is always 80 to 89, for example 0.57 gives 85.7, which becomes 85, and the
            // runnable reposts itself until callbacks are removed.
            volDrawable.setVolume((80 + Math.random() * 10).toInt())
            volRandomHandler.postDelayed(this, 300)
        }
    }

    /**
     * Host hook called when the prompt ends; the default does nothing, so it must be assigned
     * before the audio finishes.
     */
    var hidePrepareHskkFragment: () -> Unit = {}

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HskFragmentPrepareHskkExamBinding {
        return HskFragmentPrepareHskkExamBinding.inflate(inflater, container, false)
    }

    /**
     * Attaches the player and back handling first, then starts the wave and the prompt together.
     */
    override fun setup() {
        AudioPlayManager.attach(this)
        addOnBackPressed(this)
        bindingView.backIv.onClick {
            finishActivity()
        }
        setupAudioWave()
        startPrepareAudio()
    }

    private fun setupAudioWave() {
        bindingView.audioWaveGif.setImageDrawable(volDrawable)
        volDrawable.start()
        volRandomHandler.postDelayed(setVolCallback, 300)
    }

    private fun startPrepareAudio() {
        val url = AppConfigManager.config.s3ResPrefixUrl + PREPARE_AUDIO
        AudioPlayManager.start(url)
        // The observer is bound to this fragment's lifecycle, and any Ended state triggers the
        // switch to the answer page.
        AudioPlayManager.state.observe(this) {
            if (it == AudioState.Ended) {
                openAnswerPage()
            }
        }
    }

    private fun openAnswerPage() {
        stopVolumeGif()
        // Once the answer page takes over, back presses no longer open the exit dialog here.
        backPressedCallback?.isEnabled = false
        hidePrepareHskkFragment()
    }

    private fun stopVolumeGif() {
        // Passing null removes every pending runnable and message on both handlers.
        ctx.handler.removeCallbacksAndMessages(null)
        volRandomHandler.removeCallbacksAndMessages(null)
        volDrawable.stop()
    }

    override fun onBackPressed(): Boolean {
        MaterialDialog(ctx.context).show {
            message(R.string.hsk_exit_exam_msg)
            cancelable(false)
            positiveButton(R.string.common_ok) {
                finishActivity()
            }
            negativeButton(R.string.bus_str_cancel) {
                it.dismiss()
            }
        }
        // Returning true consumes the back press, so only the dialog's choice can leave the
        // screen.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting runnable so it does not keep firing after the fragment is gone.
        stopVolumeGif()
    }

    companion object {
        private const val PREPARE_AUDIO = "oversea/hskk-examination/exam_three_questions.mp3"
    }
}
