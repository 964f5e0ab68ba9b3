// Stand-in for the audio player library com.iflytek.library_audioplayer (not served by any registry):
// hands each call on to android.media.MediaPlayer.
package com.iflytek.library_audioplayer

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import com.iflytek.library_audioplayer.model.AudioItem

/** Plays one AudioItem at a time, with optional looping and playback speed. */
class EAudioUserManager(private val context: Context) {
    private var player: MediaPlayer? = null
    private var listener: OnPlayerEventListener? = null
    private var loop = false
    private var speed = 1.0f

    fun setOnPlayerEventListener(listener: OnPlayerEventListener?) {
        this.listener = listener
    }

    fun openLoop() { loop = true; player?.isLooping = true }

    fun offLoop() { loop = false; player?.isLooping = false }

    /** Sets the playback [speed] (1.0 normal); [keepSpeed] is accepted for the library's signature. */
    fun derailleur(keepSpeed: Boolean, speed: Float) {
        this.speed = speed
        val p = player ?: return
        if (Build.VERSION.SDK_INT >= 23) runCatching { p.playbackParams = PlaybackParams().setSpeed(speed) }
    }

    fun play(item: AudioItem) {
        stopPlayer()
        val p = MediaPlayer()
        player = p
        listener?.onBuffering()
        runCatching {
            p.setDataSource(context, item.uri)
            p.isLooping = loop
            p.setOnCompletionListener { if (!loop) { release(); listener?.onPlayFinished() } }
            p.setOnErrorListener { _, what, extra -> release(); listener?.onError("error $what/$extra"); true }
            p.prepare()
            listener?.onPlayerReady()
            if (Build.VERSION.SDK_INT >= 23 && speed != 1.0f) p.playbackParams = PlaybackParams().setSpeed(speed)
            p.start()
        }.onFailure {
            release()
            listener?.onError(it.message ?: it.toString())
        }
    }

    fun pause() {
        val p = player?.takeIf { runCatching { it.isPlaying }.getOrDefault(false) } ?: return
        runCatching { p.pause() }
        listener?.onPlayerPause()
    }

    fun resume() {
        val p = player ?: return
        runCatching { p.start() }
        listener?.onPlayerResume()
    }

    fun stop() {
        if (player != null) {
            stopPlayer()
            listener?.onPlayerStop()
        }
    }

    /** Stops as stop() does; the player is let go on every stop, so [reset] changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun stop(reset: Boolean) = stop()

    private fun stopPlayer() {
        runCatching { player?.stop() }
        release()
    }

    fun release() {
        runCatching { player?.release() }
        player = null
    }
}
