package com.iflytek.library_business.media

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The parts of the app that share the one audio player; the one in use owns it. */
enum class AudioPlayModule {
    AudioMain,
    AudioMockTest,
}

/**
 * The app's shared audio player. A screen that comes to the front claims the player for its module,
 * so sounds queued by another module are not mixed into it.
 */
object AudioPlayManager {
    var currentUseModule: AudioPlayModule = AudioPlayModule.AudioMain
        private set

    fun setCurrentUseModule(module: AudioPlayModule) {
        currentUseModule = module
    }

    /** State of the audio in hand (see AudioState). */
    @get:JvmName("stateLiveData")
    val state = MutableLiveData(AudioState.None)

    /** Progress of the audio in hand, in percent. */
    @get:JvmName("progressLiveData")
    val progressData = MutableLiveData(0)

    fun getState(): MutableLiveData<AudioState> = state
    fun getProgressData(): MutableLiveData<Int> = progressData

    /** Length of the audio in hand, ms (0 before it is prepared). */
    var duration: Int = 0
        private set

    /** URL of the audio last started. */
    var audioUrlSnapshot: String? = null
        private set

    /** What the starter attached to the audio (an item, a name). */
    var tag: Any? = null
        private set

    private var media: MediaPlayer? = null
    private var pausedByOwner = false
    /** Counts the audios started, so an observer only hears of audio started after it registered. */
    private var generation = 0
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val m = media ?: return
            runCatching { if (duration > 0) progressData.value = m.currentPosition * 100 / duration }
            handler.postDelayed(this, 200)
        }
    }

    fun isCurrentUrl(url: String?): Boolean = url != null && url == audioUrlSnapshot

    fun isPlaying(url: String? = audioUrlSnapshot): Boolean = isCurrentUrl(url) && state.value == AudioState.Started

    /**
     * Plays [url] (a file path or web address), replacing the audio in hand. An audio that cannot
     * be played ends at once (state Ended), so flows waiting for its end go on.
     */
    fun start(url: String, tag: Any? = url, loop: Boolean = false) {
        end(true)
        generation++
        audioUrlSnapshot = url
        this.tag = tag
        val m = MediaPlayer()
        media = m
        val ok = runCatching {
            m.setDataSource(url)
            m.isLooping = loop
            m.setOnCompletionListener { if (media === m) finished() }
            m.setOnErrorListener { _, _, _ -> if (media === m) finished(); true }
            m.prepare()
            duration = m.duration
            m.start()
        }.isSuccess
        if (!ok) {
            finished()
            return
        }
        state.value = AudioState.Started
        handler.post(progress)
    }

    private fun finished() {
        handler.removeCallbacks(progress)
        progressData.value = 100
        runCatching { media?.release() }
        media = null
        state.value = AudioState.Ended
    }

    /** Stops the audio in hand; a paused one only when [force]. */
    fun end(force: Boolean = false) {
        val m = media ?: return
        if (!force && state.value == AudioState.Paused) return
        handler.removeCallbacks(progress)
        runCatching { m.stop() }
        runCatching { m.release() }
        media = null
        state.value = AudioState.Stoped
    }

    fun pause() {
        if (state.value != AudioState.Started) return
        runCatching { media?.pause() }
        handler.removeCallbacks(progress)
        state.value = AudioState.Paused
    }

    fun resumePause() {
        if (state.value != AudioState.Paused) return
        pausedByOwner = false
        runCatching { media?.start() }
        state.value = AudioState.Started
        handler.post(progress)
    }

    /** Forgets a pause made when the screen went to the background. */
    fun resetPause() {
        pausedByOwner = false
    }

    /** Moves to [fraction] (0..1) of the audio. */
    fun seekTo(fraction: Float) {
        runCatching { media?.seekTo((duration * fraction.coerceIn(0f, 1f)).toInt()) }
    }

    /**
     * Ties the player to a screen: the audio ends when the screen is destroyed; with
     * [pauseInBackground] it also pauses while the screen is stopped and goes on when it returns.
     */
    fun attach(owner: LifecycleOwner, pauseInBackground: Boolean = false) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                if (pauseInBackground && state.value == AudioState.Started) { pause(); pausedByOwner = true }
            }

            override fun onStart(owner: LifecycleOwner) {
                if (pausedByOwner) resumePause()
            }

            override fun onDestroy(owner: LifecycleOwner) = end(true)
        })
    }

    /** Ends the audio in hand and drops its tag ([owner] is the screen giving it up). */
    fun reset(owner: LifecycleOwner) {
        end(true)
        tag = null
        audioUrlSnapshot = null
    }

    /** Runs [onEnded] once, when the audio [url] ends (played out or failed), while [owner] lives. */
    fun observeStateWthObserver(owner: LifecycleOwner, url: String, onEnded: () -> Unit) {
        val since = generation
        state.observe(owner, object : Observer<AudioState> {
            override fun onChanged(value: AudioState) {
                if (value == AudioState.Ended && isCurrentUrl(url) && generation > since) {
                    state.removeObserver(this)
                    onEnded()
                }
            }
        })
    }
}

/** The audio of a URL as an observer of observeStateWthObserver(url, owner) sees it. */
sealed class AudioPlayStatus
object AudioPlayIng : AudioPlayStatus()
object AudioPlayPaused : AudioPlayStatus()
object AudioPlayEnded : AudioPlayStatus()
object AudioPlayStopped : AudioPlayStatus()

/** Tells [block] each state change of the audio [url] while [owner] lives (from when it is started). */
fun AudioPlayManager.observeStateWthObserver(url: String, owner: LifecycleOwner, block: AudioPlayStatus.() -> Unit) {
    var seen = false
    state.observe(owner) { value ->
        if (!isCurrentUrl(url)) return@observe
        if (value == AudioState.Started) seen = true
        if (!seen) return@observe
        when (value) {
            AudioState.Started -> AudioPlayIng.block()
            AudioState.Paused -> AudioPlayPaused.block()
            AudioState.Ended -> AudioPlayEnded.block()
            else -> AudioPlayStopped.block()
        }
    }
}
