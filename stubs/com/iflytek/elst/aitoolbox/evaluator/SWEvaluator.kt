// Stand-in for the AI toolbox SDK's speech evaluator (com.iflytek.elst.aitoolbox.evaluator.SWEvaluator).
// There is no recording/evaluation engine in this build: a start is reported to the AIAspect hook
// like the real engine does and then fails through the callback (not initialised, or engine
// unavailable); stop/cancel/release end a running session as the real engine would.
package com.iflytek.elst.aitoolbox.evaluator

import android.content.Context
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.evaluator.engine.OnEngineCallback
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.evaluator.engine.wss.InitParams

class SWEvaluator {
    private var initParams: InitParams? = null
    private var callback: OnEngineCallback? = null

    fun easyWssInit(context: Context, params: InitParams) {
        initParams = params.takeIf { it.url.isNotBlank() }
    }

    fun start(params: SWEvaluateParams, callback: OnEngineCallback) {
        this.callback = callback
        AIAspect.aiAspect?.start("evaluate", ENGINE, params)
        val error = if (initParams == null) {
            EvaluatorErrorWrapper(ERROR_NOT_INIT, "evaluation engine not initialised")
        } else {
            EvaluatorErrorWrapper(ERROR_ENGINE_UNAVAILABLE, "evaluation engine unavailable")
        }
        AIAspect.aiAspect?.error(error)
        this.callback = null
        callback.error(error)
    }

    fun stop() {
        callback?.closed()
        callback = null
    }

    fun cancel() {
        callback?.cancel()
        callback = null
    }

    fun reset() {
        callback = null
    }

    fun releaseEngine() {
        callback = null
        initParams = null
    }

    companion object {
        const val ENGINE = "wss"
        const val ERROR_NOT_INIT = 10001
        const val ERROR_ENGINE_UNAVAILABLE = 10002
    }
}
