package com.iflytek.library_business.api

import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.JsonParser
import com.iflytek.universal.logger.core.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Which failed requests RequestFailedInterceptor must not report: URLs containing one of
 * forbiddenPathList, and HTTP codes listed in forbiddenCodeList. Fetched from the server by
 * loadData (GET api/config/http_warning); until then, or when that fails, nothing is exempt.
 */
object HttpWarningConfig {
    data class Item(val value: String = "")

    data class Config(
        val forbiddenPathList: List<Item> = emptyList(),
        val forbiddenCodeList: List<Item> = emptyList(),
    )

    private data class Envelope(val code: Int = 0, val data: Config? = null)

    const val PATH = "api/config/http_warning"

    @Volatile
    var config: Config = Config()
        private set

    /** Asynchronous; replaces config when the server answers with code 200. */
    fun loadData() {
        val request = Request.Builder().url(AppConfigManager.config.baseUrl + PATH).get().build()
        RetrofitManager.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.w("HttpWarningConfig", "load failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        val envelope = JsonParser.gson.fromJson(it.body?.string(), Envelope::class.java)
                        val data = envelope?.data
                        if (envelope?.code == BaseResponse.SUCCESS_CODE && data != null) {
                            // Gson may leave absent lists null despite the defaults.
                            @Suppress("SENSELESS_COMPARISON")
                            config = Config(
                                if (data.forbiddenPathList == null) emptyList() else data.forbiddenPathList,
                                if (data.forbiddenCodeList == null) emptyList() else data.forbiddenCodeList,
                            )
                        }
                    } catch (e: Exception) {
                        Logger.w("HttpWarningConfig", "bad answer: ${e.message}")
                    }
                }
            }
        })
    }
}
