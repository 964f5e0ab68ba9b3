/*
 * Inspects each response after it returns and reports failures through postErrorInfo, without
 * altering the response handed back. A URL containing any forbiddenPathList value is skipped
 * entirely. A non-200 HTTP status is reported at once unless listed in forbiddenCodeList, in which
 * case the body is still checked. The body is parsed as JSON from a cloned buffer, and a nonzero
 * "errcode" or, failing that, a non-200 "code" is reported unless it is in ignoreErrorCode.
 */
package com.iflytek.library_business.net

import com.iflytek.library_business.api.CustomApiRequest
import com.iflytek.library_business.api.HttpWarningConfig
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

object RequestFailedInterceptor : Interceptor {

    /**
     * Values of errcode or code that are never reported.
     */
    private val ignoreErrorCode = listOf(1017, 804, 1009, 1012)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        checkResponseCode(response, request.url.toString())
        return response
    }

    private fun checkResponseCode(response: Response, url: String) {
        HttpWarningConfig.config.forbiddenPathList.forEach {
            // Returning from the inline forEach ends checkResponseCode itself, so no check runs
            // for a matching URL.
            if (url.contains(it.value)) return
        }
        val traceId = response.header("trace-id")
        val code = response.code
        val errorMsg = response.message
        val isForbiddenCode = HttpWarningConfig.config.forbiddenCodeList.any { it.value == code.toString() }
        if (code != 200 && !isForbiddenCode) {
            //请求错误（如404,500）
            postErrorInfo(errorMsg, url, traceId ?: "")
            return
        }
        val body = response.body
        if (body != null) {
            val source = body.source()
            // Buffers the whole body; reading a clone of the buffer below leaves the body intact
            // for later readers.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            var charset = Charset.forName("UTF-8")
            val contentType = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset) ?: charset
            }
            val json = buffer.clone().readString(charset)

            // Bodies that are not a JSON object, including empty ones, are silently ignored.
            val jsonObj = try {
                JSONObject(json)
            } catch (e: JSONException) {
                return
            }
            // errcode takes precedence when both keys exist, e.g. {"errcode":0,"code":500} is not
            // reported.
            if (jsonObj.has("errcode")) {
                val errorCode = jsonObj.optInt("errcode", 0)
                if (errorCode !in ignoreErrorCode && errorCode != 0) {
                    val errorMsg = jsonObj.optString("errmsg", "")
                    postErrorInfo(errorMsg, url, traceId ?: "")
                }
            } else if (jsonObj.has("code")) {
                val errorCode = jsonObj.optInt("code", 200)
                if (errorCode !in ignoreErrorCode && errorCode != 200) {
                    val errorMsg = jsonObj.optString("msg", "")
                    postErrorInfo(errorMsg, url, traceId ?: "")
                }
            }
        }
    }

    private fun postErrorInfo(errorMsg: String, url: String, traceId: String) {
        CustomApiRequest.postExamSubmitFailedToFeiShu("提交接口异常", errorMsg, url, traceId)
    }
}
