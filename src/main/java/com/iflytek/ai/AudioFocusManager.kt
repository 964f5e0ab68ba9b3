/*
 * Requests transient exclusive audio focus for speech content and sends focus changes to one
 * Boolean callback. request uses the AudioFocusRequest builder on Android O and later and the
 * stream-based call on older versions, and both pass the same listener. That listener reads
 * mFocusListener only when a change arrives, so a listener set after request still receives later
 * changes. abandon passes that same listener back to give up focus.
 */
package com.iflytek.ai

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(context: Context) {

    private val mAudioManager: AudioManager =
        context.applicationContext
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Empty by default, so focus changes are dropped until setFocusListener is called.
     */
    private var mFocusListener: (Boolean) -> Unit = {}

    fun request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                .setAcceptsDelayedFocusGain(false)
                .build()
            mAudioManager.requestAudioFocus(focusRequest)
            synchronized(LOCK) {


            }
        } else {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        }
    }

    fun abandon() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener)
        }
    }

    fun setFocusListener(listener: (Boolean) -> Unit) {
        mFocusListener = listener
    }

    /**
     * Lazy and held in a field, so request and abandon pass the same listener instance. Change
     * codes other than a gain or the three losses, such as transient gains, call nothing.
     */
    private val onAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    mFocusListener.invoke(true)
                }
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    mFocusListener.invoke(false)
                }
            }
        }
    }

    fun release() {

    }


    companion object {
        val LOCK = Any()
    }
}
