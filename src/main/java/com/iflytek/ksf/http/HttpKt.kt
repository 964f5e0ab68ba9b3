package com.iflytek.ksf.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Thrown for failures that must reach the error handler without being shown to the user.
 */
class FoolYouException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)

/**
 * Lets the application adjust the HTTP clients that HttpKt builds. Every hook is optional.
 */
interface HttpConfig {
    fun configOkHttp(builder: OkHttpClient.Builder) {}
    fun configRetrofit(builder: Retrofit.Builder) {}
}

object HttpKt {
    private var baseUrl: String = ""
    private var config: HttpConfig = object : HttpConfig {}

    /**
     * Must run before the first call to service; the clients are built once, on that call, from the
     * base URL and config given here.
     */
    fun setup(baseUrl: String, httpConfig: HttpConfig = object : HttpConfig {}) {
        this.baseUrl = baseUrl
        this.config = httpConfig
    }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply { config.configOkHttp(this) }.build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .apply { config.configRetrofit(this) }
            .build()
    }

    fun <T> service(clazz: Class<T>): T = retrofit.create(clazz)
}
