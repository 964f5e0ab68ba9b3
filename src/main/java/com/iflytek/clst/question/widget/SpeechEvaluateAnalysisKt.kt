/*
 * Plays a pinyin clip through the shared AudioPlayManager and runs a frame animation on the
 * ImageView while that clip plays. It does nothing at all, not even playback, unless the current
 * activity is a LifecycleOwner. The observer is attached before playback starts. It stops the
 * animation, restores the still image and removes itself once this clip stops, ends or pauses.
 */
@file:JvmName("SpeechEvaluateAnalysisKt")

package com.iflytek.clst.question.widget

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.iflytek.clst.question.R
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState

fun ImageView.playAudioAnim(audioUrl: String) {
    (AppContext.activity as? LifecycleOwner)?.let {
        setBackgroundResource(R.drawable.qu_anim_pinyin_audio)
        val ad = background as AnimationDrawable
        // Bound to the activity's lifecycle, so the observer also goes away when that lifecycle is
        // destroyed.
        AudioPlayManager.state.observe(it, object : Observer<AudioState> {
            // The first value delivered on subscribe is ignored
            var isSendOnce = false
            override fun onChanged(t: AudioState) {
                // State changes while a different URL is the snapshot are ignored, and the
                // observer stays registered.
                if (isSendOnce && audioUrl == AudioPlayManager.audioUrlSnapshot) {
                    when (t) {
                        AudioState.Started -> {
                            ad.start()
                        }

                        AudioState.Stoped, AudioState.Ended, AudioState.Paused -> {
                            ad.stop()
                            setBackgroundResource(R.drawable.qu_ic_pinyin_audio_anim1)
                            AudioPlayManager.state.removeObserver(this)
                        }

                        else -> {

                        }
                    }
                }
                // Set at the end of every call, so only the first call is skipped.
                isSendOnce = true
            }

        })
        // Started after observe, so the skipped first value is the state from before this
        // playback.
        AudioPlayManager.start(audioUrl, audioUrl, false)
    }
}
