// Stand-in for the AI toolbox SDK's evaluation engine settings
// (com.iflytek.elst.aitoolbox.evaluator.engine.wss.InitParams).
package com.iflytek.elst.aitoolbox.evaluator.engine.wss

/** appId: the engine account; url: the signed websocket address of the evaluation service. */
data class InitParams(val appId: String, val url: String)
