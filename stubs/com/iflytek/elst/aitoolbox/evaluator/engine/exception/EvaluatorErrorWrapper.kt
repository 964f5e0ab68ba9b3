// Stand-in for the AI toolbox SDK's engine error (com.iflytek.elst.aitoolbox.evaluator.engine.exception).
package com.iflytek.elst.aitoolbox.evaluator.engine.exception

/** code: the engine's error code; more: a readable description. */
data class EvaluatorErrorWrapper(val code: Int, val more: String)
