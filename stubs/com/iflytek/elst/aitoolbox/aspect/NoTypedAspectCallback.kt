// Stand-in for the AI toolbox SDK's hook interface (com.iflytek.elst.aitoolbox.aspect): told when
// an AI engine call (evaluation, recognition, synthesis) starts, fails and gives its result.
package com.iflytek.elst.aitoolbox.aspect

interface NoTypedAspectCallback {
    /** type: what kind of call (e.g. "evaluate"); engine: which engine runs it. */
    fun start(type: String, engine: String, params: Any?)

    fun error(error: Any?)

    fun result(result: Any?)
}
