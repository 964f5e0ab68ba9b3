package com.iflytek.library_business.storage

/**
 * One request-to-trace-id mapping kept by RetrofitInterceptorCache: key identifies the request,
 * value is the trace id the server returned for it.
 */
data class TraceIdBean(val key: String, val value: String)
