// Stand-in for the AI toolbox SDK's speech synthesizer (com.iflytek.elst.aitoolbox.synthesizer):
// hands on to Android's TextToSpeech, which writes the speech to the session's savePath. A start and
// the finished file are reported to the AIAspect hook like the real engine does; the end (the engine done with the
// utterance, or idle with the file written) is reported through the callback's finished and closed,
// a failure through error; stop/release end a session.
package com.iflytek.elst.aitoolbox.synthesizer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.blankj.utilcode.util.Utils
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.synthesizer.engine.OnSynthesizerCallback
import com.iflytek.elst.aitoolbox.synthesizer.engine.wss.SynthesizerParams
import java.io.File
import java.util.Locale

class SWSynthesizer {
    private var engine: TextToSpeech? = null
    private var ready = false
    private var pending: (() -> Unit)? = null
    private var callback: OnSynthesizerCallback? = null
    private var session: SynthesizerParams? = null
    private val handler = Handler(Looper.getMainLooper())

    fun start(params: SynthesizerParams, callback: OnSynthesizerCallback) {
        AIAspect.aiAspect?.start("synthesize", ENGINE, params)
        if (params.authUrl.isBlank()) return fail(callback, EvaluatorErrorWrapper(ERROR_NO_AUTH_URL, "synthesis service url missing"))
        stop()
        this.callback = callback
        session = params
        val tts = engine ?: TextToSpeech(Utils.getApp()) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) pending?.invoke() else this.callback?.let { fail(it, EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "synthesis engine unavailable")) }
            pending = null
        }.also { engine = it; it.setOnUtteranceProgressListener(progress) }
        // Before the engine is bound a request is refused: it is made again once the engine is ready.
        if (!synthesize(tts, params) && !ready) pending = { synthesize(tts, params) }
    }

    private fun synthesize(tts: TextToSpeech, params: SynthesizerParams): Boolean {
        tts.language = Locale.CHINESE
        tts.setSpeechRate(params.speed / 5f) // speed 0..10, 5 normal
        File(params.savePath).parentFile?.mkdirs()
        val ok = tts.synthesizeToFile(params.text, Bundle(), File(params.savePath), params.savePath) == TextToSpeech.SUCCESS
        if (ok) handler.postDelayed(idleCheck, 100)
        return ok
    }

    /** The engine idle and the file written: the utterance is done (an engine may not report it). */
    private val idleCheck: Runnable = Runnable {
        val p = session ?: return@Runnable
        if (engine?.isSpeaking != true && File(p.savePath).length() > 0) done(p.savePath) else handler.postDelayed(idleCheck, 100)
    }

    private val progress = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}
        override fun onDone(utteranceId: String?) { handler.post { utteranceId?.let { done(it) } } }
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            handler.post { callback?.let { fail(it, EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "synthesis failed")) } }
        }
    }

    private fun done(path: String) {
        val cb = callback?.takeIf { session?.savePath == path } ?: return
        stop()
        AIAspect.aiAspect?.result(path)
        cb.finished(path)
        cb.closed()
    }

    private fun fail(callback: OnSynthesizerCallback, error: EvaluatorErrorWrapper) {
        AIAspect.aiAspect?.error(error)
        stop()
        callback.error(error)
    }

    fun stop() {
        handler.removeCallbacks(idleCheck)
        if (callback != null) engine?.stop()
        callback = null
        session = null
        pending = null
    }

    fun release() {
        stop()
        engine?.shutdown()
        engine = null
    }

    companion object {
        const val ENGINE = "tts"
        const val ERROR_NO_AUTH_URL = 30001
        const val ERROR_ENGINE_UNAVAILABLE = 30002
    }
}
