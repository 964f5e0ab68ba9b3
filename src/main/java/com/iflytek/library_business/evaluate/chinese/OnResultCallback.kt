package com.iflytek.library_business.evaluate.chinese

/**
 * Events of one speech evaluation run by SWEvaluateManager.
 */
interface OnResultCallback {
    fun success(result: ChineseEvaluateResultEntity)

    /** msg: readable reason; empty when the microphone permission was refused. */
    fun error(error: String)

    fun volumeChanged(volume: Int)

    fun connected()

    fun closed()

    fun cancel()

    fun byteData(audio: ByteArray)

    fun recordAddition(recordDuration: Int, filePath: String)
}

/** OnResultCallback with empty handlers, so callers override only what they need. */
open class SimpleResultCallback : OnResultCallback {
    override fun success(result: ChineseEvaluateResultEntity) {}
    override fun error(error: String) {}
    override fun volumeChanged(volume: Int) {}
    override fun connected() {}
    override fun closed() {}
    override fun cancel() {}
    override fun byteData(audio: ByteArray) {}
    override fun recordAddition(recordDuration: Int, filePath: String) {}
}
