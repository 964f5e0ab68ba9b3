// Stand-in for the AI toolbox SDK's synthesizer callback (com.iflytek.elst.aitoolbox.synthesizer.engine).
package com.iflytek.elst.aitoolbox.synthesizer.engine

import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper

interface OnSynthesizerCallback {
    fun error(error: EvaluatorErrorWrapper)

    /** The speech is written to [soundPath]. */
    fun finished(soundPath: String)

    fun closed()
}
