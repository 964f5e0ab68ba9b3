package com.iflytek.clst.android

import com.iflytek.ksf.http.HttpConfig
import com.iflytek.library_business.net.RequestInterceptor
import com.iflytek.library_business.net.RetrofitManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Gives the ksf HttpKt client the same set-up as the app's RetrofitManager clients: the common
 * headers and token (RequestInterceptor), the same timeouts, and the debug hook when one is
 * installed.
 */
class GclpAppInitializeHttp : HttpConfig {
    override fun configOkHttp(builder: OkHttpClient.Builder) {
        builder.connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RequestInterceptor(true))
        RetrofitManager.httpAspect?.invoke(builder)
    }
}
