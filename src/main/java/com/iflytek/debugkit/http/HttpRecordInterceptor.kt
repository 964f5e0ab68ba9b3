/*
 * Builds one HttpModel per call in two stages: request details before the call, then timing plus
 * either the error or the response details after it. The model goes to HttpStore exactly once on
 * either path. The request body is copied by writing it into a separate buffer, and the response
 * body is read through peekBody.
 */
package com.iflytek.debugkit.http

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Records every call that passes through it into HttpStore. Text bodies are kept up to
 * MAX_BODY bytes; the response is peeked, so the caller still reads the whole body.
 */
class HttpRecordInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val model = HttpModel(
            method = request.method,
            url = request.url.toString(),
            startTime = System.currentTimeMillis(),
        )
        val body = request.body
        model.requestHeaders = request.headers.toMap()
        model.contentType = body?.contentType()?.toString()
        // contentLength gives -1 when the length is unknown; a request with no body at all records
        // 0.
        model.requestSize = body?.contentLength() ?: 0
        // Duplex and one-shot bodies are skipped because writing them here would use up the body
        // the real call still has to send.
        if (body != null && isText(body.contentType()) && !body.isDuplex() && !body.isOneShot()) {
            model.decodeRequestBody = try {
                val buffer = Buffer()
                body.writeTo(buffer)
                // MAX_BODY is 65536, so a 100000-byte JSON body is kept as its first 65536 bytes.
                buffer.readUtf8(minOf(buffer.size, MAX_BODY))
            } catch (e: IOException) {
                null
            }
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // The nanosecond difference is divided down to whole milliseconds, truncating: 1999999
            // ns records 1.
            model.tookMs = (System.nanoTime() - start) / 1_000_000
            model.error = e.toString()
            HttpStore.add(model)
            // Rethrows the same exception, so the app's code sees the failure just as it would
            // without this interceptor.
            throw e
        }
        model.tookMs = (System.nanoTime() - start) / 1_000_000
        model.responseCode = response.code
        model.responseMsg = response.message
        model.responseHeaders = response.headers.toMap()
        val responseBody = response.body
        model.responseSize = responseBody?.contentLength() ?: 0
        if (responseBody != null && isText(responseBody.contentType())) {
            model.responseBody = try {
                // peekBody copies at most MAX_BODY bytes without consuming the body, so the
                // caller's later read still gets all of it.
                response.peekBody(MAX_BODY).string()
            } catch (e: IOException) {
                null
            }
        }
        HttpStore.add(model)
        return response
    }

    private fun Headers.toMap(): Map<String, String> {
        val map = linkedMapOf<String, String>()
        // Two Set-Cookie headers leave only the second value in the map; the order in which names
        // first appear is kept.
        for (i in 0 until size) map[name(i)] = value(i)
        return map
    }

    /**
     * Bodies without a content type are treated as text.
     */
    private fun isText(type: MediaType?): Boolean {
        if (type == null) return true
        // For example, "application/json; charset=utf-8" and "application/problem+json" match on
        // the subtype, but "image/png" does not.
        return type.type == "text" || type.subtype.contains("json") || type.subtype.contains("xml") ||
                type.subtype.contains("x-www-form-urlencoded")
    }

    companion object {
        private const val MAX_BODY = 64L * 1024
    }
}
