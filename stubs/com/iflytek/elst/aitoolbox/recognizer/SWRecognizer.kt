// Stand-in for the AI toolbox SDK's speech recognizer (com.iflytek.elst.aitoolbox.recognizer).
// There is no recording/recognition engine in this build: a start is reported to the AIAspect
// hook like the real engine does and then fails through the callback; stop/cancel/release end a
// session.
package com.iflytek.elst.aitoolbox.recognizer

import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.recognizer.engine.OnRecognizedResultCallback

class SWRecognizer {
    private var callback: OnRecognizedResultCallback? = null

    fun start(params: RecognizeParams, callback: OnRecognizedResultCallback) {
        AIAspect.aiAspect?.start("recognize", ENGINE, params)
        val error = if (params.authUrl.isBlank()) {
            EvaluatorErrorWrapper(ERROR_NO_AUTH_URL, "recognition service url missing")
        } else {
            EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "recognition engine unavailable")
        }
        AIAspect.aiAspect?.error(error)
        this.callback = null
        callback.error(error)
    }

    fun stop() {
        callback = null
    }

    fun cancel() {
        callback = null
    }

    fun release() {
        callback = null
    }

    companion object {
        const val ENGINE = "iat"
        const val ERROR_NO_AUTH_URL = 20001
        const val ERROR_ENGINE_UNAVAILABLE = 20002
    }
}
