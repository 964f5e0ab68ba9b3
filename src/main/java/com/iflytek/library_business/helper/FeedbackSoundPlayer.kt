package com.iflytek.library_business.helper

import android.media.AudioAttributes
import android.media.SoundPool
import com.iflytek.ksf.view.AppContext

/**
 * Short answer-feedback sounds (right / wrong). Sounds are raw resources played by name through one
 * SoundPool; a sound is loaded on first use and plays as soon as it is ready.
 */
object FeedbackSoundPlayer {
    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<String, Int>()
    private val loaded = HashSet<Int>()

    fun initSoundPool() {
        if (soundPool != null) return
        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build().apply {
                setOnLoadCompleteListener { pool, sampleId, status ->
                    if (status == 0) {
                        loaded += sampleId
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                    }
                }
            }
    }

    /** name is a raw resource name; unknown names play nothing; [loop]: a loaded sound repeats until stopped. */
    fun playSound(name: String, loop: Boolean = false) {
        val pool = soundPool ?: return
        val id = soundIds[name]
        if (id != null) {
            if (id in loaded) pool.play(id, 1f, 1f, 1, if (loop) -1 else 0, 1f)
            return
        }
        val app = AppContext.application
        val resId = app.resources.getIdentifier(name, "raw", app.packageName)
        if (resId != 0) soundIds[name] = pool.load(app, resId, 1)
    }

    /** The tap sound of game-like pages (raw resource bus_click). */
    fun clickSound() = playSound("bus_click")

    /** The beep before a recording starts (raw resource bus_bee). */
    fun beeSound() = playSound("bus_bee")
}
