// Stand-in for the AI toolbox SDK's speech recognizer (com.iflytek.elst.aitoolbox.recognizer).
// There is no recognition engine in this build: a start (and the last result) is reported to the AIAspect hook like the
// real engine does and records the microphone (16 kHz mono 16-bit PCM) to the session's savePath;
// the recognised text is the setting -Dclst.asr.text, answered as a first partial result at once and
// as the last result on stop. With no text set (or no service URL) a start fails through the
// callback; cancel/release end a session without a result.
package com.iflytek.elst.aitoolbox.recognizer

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.recognizer.engine.OnRecognizedResultCallback
import java.io.File
import kotlin.concurrent.thread

class SWRecognizer {
    private var callback: OnRecognizedResultCallback? = null
    private var recording: Thread? = null
    @Volatile private var recordingOn = false
    private val handler = Handler(Looper.getMainLooper())

    fun start(params: RecognizeParams, callback: OnRecognizedResultCallback) {
        AIAspect.aiAspect?.start("recognize", ENGINE, params)
        val text = System.getProperty("clst.asr.text").orEmpty()
        val error = when {
            params.authUrl.isBlank() -> EvaluatorErrorWrapper(ERROR_NO_AUTH_URL, "recognition service url missing")
            text.isEmpty() -> EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "recognition engine unavailable")
            else -> null
        }
        if (error != null) {
            AIAspect.aiAspect?.error(error)
            this.callback = null
            callback.error(error)
            return
        }
        endRecording()
        this.callback = callback
        record(params.savePath)
        handler.post { this.callback?.result(text, false) }
    }

    /** Ends the recording and answers the last result. */
    fun stop() {
        val cb = callback ?: return
        endRecording()
        callback = null
        val text = System.getProperty("clst.asr.text").orEmpty()
        AIAspect.aiAspect?.result(text)
        cb.result(text, true)
    }

    fun cancel() {
        endRecording()
        callback = null
    }

    fun release() = cancel()

    /** Writes the microphone's PCM to [path] until endRecording, a buffer whenever one is due. */
    private fun record(path: String) {
        File(path).parentFile?.mkdirs()
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(1280)
        @Suppress("MissingPermission")
        val record = runCatching {
            AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
                .apply { startRecording() }
        }.getOrNull()
        recordingOn = true
        recording = thread(name = "asr-record") {
            val started = System.nanoTime() / 1_000_000
            var written = 0L
            File(path).outputStream().use { out ->
                val buffer = ByteArray(size)
                while (recordingOn) {
                    if ((System.nanoTime() / 1_000_000 - started) * RATE * 2 / 1000 - written < size) { Thread.sleep(10); continue }
                    val n = record?.read(buffer, 0, size) ?: 0
                    if (n > 0) { out.write(buffer, 0, n); written += n } else Thread.sleep(10)
                }
            }
            record?.run { runCatching { stop() }; release() }
        }
    }

    private fun endRecording() {
        recordingOn = false
        recording?.join()
        recording = null
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val ENGINE = "iat"
        const val ERROR_NO_AUTH_URL = 20001
        const val ERROR_ENGINE_UNAVAILABLE = 20002
        private const val RATE = 16000
    }
}
