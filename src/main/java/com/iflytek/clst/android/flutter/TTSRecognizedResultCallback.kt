package com.iflytek.clst.android.flutter

import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.recognizer.engine.OnRecognizedResultCallback
import com.iflytek.universal.logger.core.Logger
import kotlin.concurrent.thread

/**
 * Relays speech recognition started by FlutterMainActivity2.startTTS to the Dart recorder channel.
 * Each result replaces the whole text so far (the recognizer sends the full sentence each time).
 * The last result also turns the recorded PCM into a WAV file, off the calling thread, and sends
 * its path along with the final text.
 */
class TTSRecognizedResultCallback(
    private val pcmPath: String,
    private val activity: FlutterMainActivity2,
    private val wavPath: String,
) : OnRecognizedResultCallback {

    override fun result(text: String, isLast: Boolean) {
        // The first result ends the starting phase, so a "stop" from Dart reaches the recognizer.
        activity.ttsStarting = false
        activity.ttsResult = text
        with(activity) {
            if (!isLast) {
                flutterTTSChannel.emit("onMessageCallback", mapOf("text" to text, "is_last" to false))
                return
            }
            thread(name = "tts-pcm-to-wav") {
                val wav = try {
                    pcmToWav.pcmToWav(pcmPath, wavPath)
                    wavPath
                } catch (e: Exception) {
                    Logger.e("print#flutter", "pcm to wav error", e)
                    ""
                }
                flutterTTSChannel.emit(
                    "onMessageCallback",
                    mapOf("text" to ttsResult, "is_last" to true, "wav_path" to wav)
                )
            }
        }
    }

    override fun error(error: EvaluatorErrorWrapper) {
        activity.ttsStarting = false
        with(activity) {
            flutterTTSChannel.emit("onErrorCallback", error.more)
        }
    }
}
