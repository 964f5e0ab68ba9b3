/*
 * Adds client, device and session headers to each outgoing request when mIsNeedToken is true, then
 * swaps in a signed URL from RequestSigner and sends the request. After a POST, a secretKey
 * response header replaces AppSettings.secretKey, so a new key only affects the signatures of
 * later requests, never the request that delivered it.
 */
package com.iflytek.library_business.net

import android.content.Context
import android.os.Build
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.TimeZone

/**
 * 自定义请求头
 * @param mIsNeedToken 是否需要token
 */
class RequestInterceptor(private val mIsNeedToken: Boolean = true) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()
        if (mIsNeedToken) {
            // With no stored session token the Authorization header is still sent, as an empty
            // string.
            val token = SharedPreferenceStorage.sessionToken ?: ""

            val timeZone = TimeZone.getDefault().id
            newBuilder.addHeader("Time-Zone", timeZone)
            newBuilder.addHeader("App-Name", AppConfigManager.getRegion().appName)
            newBuilder.addHeader("App-Code", "oversea_student")
            newBuilder.addHeader("Client-Type", "android")
            newBuilder.addHeader("App-Region", AppConfigManager.getRegion().type)

            newBuilder.addHeader("App-Version", AppInfoUtils.getVersionName())
            newBuilder.addHeader("App-Gateway", AppConfigManager.genAppGateWay())
            newBuilder.addHeader("client_name", AppInfoUtils.getClientName(AppContext.getApplication() as Context)) // 客户端名称
            newBuilder.addHeader("Authorization", token)
            newBuilder.addHeader("Client-Code", AppConfigManager.genClientCode())
            newBuilder.addHeader("Client-Version", AppInfoUtils.getVersionName())
            newBuilder.addHeader("Device-Id", AppInfoUtils.getAppAndroidIdEncrypt())
            newBuilder.addHeader("Device-Name", Build.MODEL)
            newBuilder.addHeader("OS-Platform", "Android")
            newBuilder.addHeader("OS-Version", Build.VERSION.SDK_INT.toString())
            newBuilder.addHeader("OS-Arch", Build.SUPPORTED_ABIS.firstOrNull() ?: "")
            newBuilder.addHeader("User-Agent", Build.FINGERPRINT)
        }

        // Signs the original request, so the headers added above are not part of what the signer
        // receives; the key used is whatever the last POST response stored.
        val request2 = RequestSigner.sign(AppSettings.secretKey, chain.request())
        // Only the URL is replaced; the signed URL carries the ts and sst query parameters.
        newBuilder.url(request2)

        val proceed = chain.proceed(newBuilder.build())
        // POST 响应头中下发的 secretKey 用于后续请求签名
        if (request.method == "POST") {
            proceed.headers.forEach {
                // Header names are lowercased so any casing matches; if several secretKey headers
                // arrive, the last one is kept.
                when (it.first.lowercase()) {
                    "secretkey" -> AppSettings.secretKey = it.second
                    else -> {}
                }
            }
        }
        return proceed
    }


}
