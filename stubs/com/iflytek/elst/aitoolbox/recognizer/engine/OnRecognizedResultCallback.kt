// Stand-in for the AI toolbox SDK's recognition callback
// (com.iflytek.elst.aitoolbox.recognizer.engine.OnRecognizedResultCallback).
package com.iflytek.elst.aitoolbox.recognizer.engine

import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper

interface OnRecognizedResultCallback {
    /** text: the whole sentence recognised so far; isLast: the final result. */
    fun result(text: String, isLast: Boolean)

    fun error(error: EvaluatorErrorWrapper)
}
