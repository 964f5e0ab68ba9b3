// Stand-in for the AI toolbox SDK's speech synthesizer (com.iflytek.elst.aitoolbox.synthesizer).
// There is no synthesis engine in this build: a start is reported to the AIAspect hook like the
// real engine does and then fails through the callback; stop/release end a session.
package com.iflytek.elst.aitoolbox.synthesizer

import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.synthesizer.engine.OnSynthesizerCallback
import com.iflytek.elst.aitoolbox.synthesizer.engine.wss.SynthesizerParams

class SWSynthesizer {
    fun start(params: SynthesizerParams, callback: OnSynthesizerCallback) {
        AIAspect.aiAspect?.start("synthesize", ENGINE, params)
        val error = if (params.authUrl.isBlank()) {
            EvaluatorErrorWrapper(ERROR_NO_AUTH_URL, "synthesis service url missing")
        } else {
            EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "synthesis engine unavailable")
        }
        AIAspect.aiAspect?.error(error)
        callback.error(error)
    }

    fun stop() {}

    fun release() {}

    companion object {
        const val ENGINE = "tts"
        const val ERROR_NO_AUTH_URL = 30001
        const val ERROR_ENGINE_UNAVAILABLE = 30002
    }
}
