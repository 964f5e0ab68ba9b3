/*
 * Adds Analysis extensions that write each event to the debug log before forwarding it to
 * logEvent.
 */
package com.iflytek.library_business.analysis

import com.iflytek.analysis.api.Analysis
import com.iflytek.universal.logger.core.Logger

fun Analysis.logEvent2(event: String, params: Map<String, String> = mapOf()) {
    Logger.d("logEvent2", "$event-$params")
    logEvent(event, params)
}

fun Analysis.logError(error: Exception, event: String = "android_exception", params: Map<String, String> = mapOf()) {
    Logger.d("logError", "$error-$params")
    val errorMsg = error.message
    val stackTrace = error.stackTrace.joinToString("\n") { it.toString() }
    // Caller params are added last, so they override error_msg or stack_trace on equal keys.
    logEvent(event, mapOf("error_msg" to errorMsg.toString(), "stack_trace" to stackTrace) + params)
}
