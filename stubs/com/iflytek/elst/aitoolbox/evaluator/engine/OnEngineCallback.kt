// Stand-in for the AI toolbox SDK's evaluation callback
// (com.iflytek.elst.aitoolbox.evaluator.engine.OnEngineCallback).
package com.iflytek.elst.aitoolbox.evaluator.engine

import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper

interface OnEngineCallback {
    fun error(error: EvaluatorErrorWrapper)

    /** result: the service's result document (JSON text). */
    fun success(result: String)

    fun volumeChanged(level: Int)

    fun closed()

    fun connected()

    fun cancel()

    fun byteData(audio: ByteArray)

    fun recordParams(recordDuration: Int, filePath: String)
}
