package com.iflytek.library_business.net

import okio.Buffer
import okhttp3.Request

/**
 * Reads the parts of a request that RequestSigner signs.
 */
object RequestParser {
    /** The body as UTF-8 text; empty when there is none. Multipart bodies are not read. */
    fun parseRequestBody(request: Request): String {
        val body = request.body ?: return ""
        if (body.contentType()?.toString()?.contains("multipart/form-data") == true) return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    /** Query parameters by name (the last value wins); a parameter without value maps to "". */
    fun parseRequestQuery(request: Request): MutableMap<String, String> {
        val url = request.url
        val map = mutableMapOf<String, String>()
        for (i in 0 until url.querySize) {
            map[url.queryParameterName(i)] = url.queryParameterValue(i) ?: ""
        }
        return map
    }
}

/**
 * APIs of version 3 have a "/v3/" path segment; RequestSigner sends them to the v3 gateway.
 */
fun isV3Url(url: String): Boolean = url.substringBefore('?').contains("/v3/")
