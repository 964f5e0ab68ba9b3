// Stand-in for the speech SDK's synthesizer (com.iflytek.ai.ability.tts): hands on to android.speech.tts.TextToSpeech.
package com.iflytek.ai.ability.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import com.iflytek.ai.ability.tts.aicloud.TtsOptions
import java.util.Locale

class Tts(private val context: Context) {
    private var options = TtsOptions()
    private var engine: TextToSpeech? = null
    private var ready = false
    private val pending = mutableListOf<String>()

    fun init(options: TtsOptions) {
        this.options = options
        engine = TextToSpeech(context) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                engine?.language = Locale.CHINESE
                engine?.setSpeechRate(options.speed / 5f)
                pending.forEach { speak(it, null) }
            }
            pending.clear()
        }
    }

    /** Speaks [text]; [tag] names the utterance. */
    fun start(text: String, tag: Any? = null) {
        if (!ready) { pending += text; return }
        speak(text, tag)
    }

    private fun speak(text: String, tag: Any?) {
        engine?.speak(text, TextToSpeech.QUEUE_FLUSH, null, tag?.toString() ?: text)
    }
}
