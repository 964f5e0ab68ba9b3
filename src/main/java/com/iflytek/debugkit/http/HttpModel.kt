package com.iflytek.debugkit.http

/**
 * One HTTP exchange recorded by DebugKit.hookHttp. Times are epoch ms; sizes in bytes (-1 when
 * unknown); headers keep the last value of a repeated name; error is set for a failed call only.
 * Mutable with defaults so the store can read it back from JSON.
 */
data class HttpModel(
    var method: String = "",
    var url: String = "",
    var startTime: Long = 0,
    var tookMs: Long = 0,
    var requestSize: Long = -1,
    var contentType: String? = null,
    var requestHeaders: Map<String, String>? = null,
    var decodeRequestBody: String? = null,
    var responseCode: Int = 0,
    var responseMsg: String? = null,
    var responseSize: Long = -1,
    var responseHeaders: Map<String, String>? = null,
    var responseBody: String? = null,
    var error: String? = null,
)
