package com.iflytek.library_business.api

import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.toJson
import com.iflytek.universal.logger.core.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Requests outside the Retrofit services.
 */
object CustomApiRequest {
    const val REQUEST_FAILED_PATH = "api/log/request_failed"

    /**
     * Reports a failed request to the server's warning log (POST api/log/request_failed, JSON);
     * fire and forget, a failure of the report itself is only logged.
     */
    fun postExamSubmitFailedToFeiShu(title: String, errorMsg: String, url: String, traceId: String) {
        val json = mapOf("title" to title, "error_msg" to errorMsg, "url" to url, "trace_id" to traceId).toJson()
        val request = Request.Builder()
            .url(AppConfigManager.config.baseUrl + REQUEST_FAILED_PATH)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        RetrofitManager.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.w("CustomApiRequest", "report failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
