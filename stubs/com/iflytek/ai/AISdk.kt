// Stand-in for the speech SDK com.iflytek.ai.AISdk (cloud speech platforms; not served by any registry).
// Platforms are only recorded; speech synthesis hands on to android.speech.tts.TextToSpeech.
package com.iflytek.ai

import android.app.Application
import com.iflytek.ai.ability.tts.Tts

object AISdk {
    /** What setup registered: the application and the platforms (FileUploader, AICloud, SineWave). */
    class Setup(val application: Application) {
        internal val platforms = mutableListOf<Any>()
        fun register(platform: Any) { platforms += platform }
    }

    private var setup: Setup? = null

    val platforms: List<Any> get() = setup?.platforms.orEmpty()

    fun setup(application: Application, block: Setup.() -> Unit) {
        setup = Setup(application).apply(block)
    }

    /** A speech synthesizer; needs setup first. */
    fun tts(): Tts = Tts(setup?.application ?: error("AISdk.setup was not called"))
}
