package com.iflytek.debugkit.record

/**
 * One AI engine call as the debug hook saw it: type of call, start time (epoch ms), and what was
 * filled in later: params, error, result, endTime (0 until a result came).
 */
class RecordModel(
    val type: String,
    val startTime: Long,
) {
    var params: Any? = null
    var error: Any? = null
    var result: Any? = null
    var endTime: Long = 0
}
