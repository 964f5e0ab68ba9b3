// Stand-in for the AI toolbox SDK's speech evaluator (com.iflytek.elst.aitoolbox.evaluator.SWEvaluator).
// There is no speech engine in this build: a start (once initialised) records the microphone to the
// session's wav path, reporting its volume (dB of the loudest sample, every 100 ms); stop ends the recording and scores it as the app's other evaluator stand-in does
// (SpeechScorer: a length, on the device's clock, near the time the text takes to read), answering with the service's result
// document (also reported to the AIAspect hook, as are the start and a failure). Not initialised, a start fails through the callback; cancel/release end a session unscored.
package com.iflytek.elst.aitoolbox.evaluator

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.gson.JsonObject
import com.iflytek.clst.question.SpeechScorer
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.OnEngineCallback
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.evaluator.engine.wss.InitParams
import java.io.File

class SWEvaluator {
    private var initParams: InitParams? = null
    private var callback: OnEngineCallback? = null
    private var params: SWEvaluateParams? = null
    private var recorder: MediaRecorder? = null
    private var startedAt = 0L
    private var sessions = 0
    private val handler = Handler(Looper.getMainLooper())
    private val volume: Runnable = Runnable {
        val amplitude = runCatching { recorder?.maxAmplitude ?: 0 }.getOrDefault(0)
        callback?.volumeChanged(if (amplitude > 0) (20 * Math.log10(amplitude.toDouble())).toInt() else 0) ?: return@Runnable
        handler.postDelayed(volume, 100)
    }

    fun easyWssInit(context: Context, params: InitParams) {
        initParams = params.takeIf { it.url.isNotBlank() }
    }

    fun start(params: SWEvaluateParams, callback: OnEngineCallback) {
        AIAspect.aiAspect?.start("evaluate", ENGINE, params)
        if (initParams == null) {
            val error = EvaluatorErrorWrapper(ERROR_NOT_INIT, "evaluation engine not initialised")
            AIAspect.aiAspect?.error(error)
            callback.error(error)
            return
        }
        endRecording()
        this.callback = callback
        this.params = params
        File(params.wavPath).parentFile?.mkdirs()
        recorder = runCatching {
            @Suppress("DEPRECATION")
            MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT)
                setOutputFile(params.wavPath)
                prepare()
                start()
            }
        }.getOrNull()
        startedAt = SystemClock.elapsedRealtime()
        callback.connected()
        handler.post(volume)
    }

    /** Ends the recording and answers with its score. */
    fun stop() {
        val cb = callback ?: return
        val p = params ?: return
        endRecording()
        callback = null
        val duration = (SystemClock.elapsedRealtime() - startedAt).coerceAtLeast(0L)
        val score = SpeechScorer.score(p.wavPath, duration, p.text)
        cb.recordParams((duration / 1000).toInt(), p.wavPath)
        val result = JsonObject().apply {
            addProperty("code", 0)
            addProperty("sid", "local-${++sessions}")
            add("result", JsonObject().apply {
                addProperty("content", SpeechScorer.resultXml(p.text, score, p.category, duration))
                addProperty("s3_mp3", "")
                addProperty("s3_xml", "")
            })
        }
        AIAspect.aiAspect?.result(result)
        cb.success(result.toString())
        cb.closed()
    }

    fun cancel() {
        endRecording()
        callback?.cancel()
        callback = null
    }

    fun reset() {
        callback = null
    }

    fun releaseEngine() {
        endRecording()
        callback = null
        initParams = null
    }

    private fun endRecording() {
        handler.removeCallbacks(volume)
        recorder?.let { runCatching { it.stop() }; runCatching { it.release() } }
        recorder = null
    }

    companion object {
        const val ENGINE = "wss"
        const val ERROR_NOT_INIT = 10001
    }
}
