package com.iflytek.library_business.net

import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.utils.JsonParser
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services against AppConfigManager.config.baseUrl (the local server). Requests carry the
 * app headers (RequestInterceptor) and a signature; services made with needToken false leave out
 * the headers and the session token.
 */
object RetrofitManager {

    /** Lets a debug tool hook into every client built here, e.g. to record the traffic. */
    var httpAspect: ((OkHttpClient.Builder) -> Unit)? = null

    private fun newClient(needToken: Boolean): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(RequestInterceptor(needToken))
        .apply { httpAspect?.invoke(this) }
        .build()

    val okHttpClient: OkHttpClient by lazy { newClient(true) }
    private val okHttpClientNoToken: OkHttpClient by lazy { newClient(false) }

    private val retrofits = HashMap<Boolean, Retrofit>()
    private val services = HashMap<Pair<Class<*>, Boolean>, Any>()

    private fun retrofit(needToken: Boolean): Retrofit = synchronized(retrofits) {
        retrofits.getOrPut(needToken) {
            Retrofit.Builder()
                .baseUrl(AppConfigManager.config.baseUrl)
                .client(if (needToken) okHttpClient else okHttpClientNoToken)
                .addConverterFactory(GsonConverterFactory.create(JsonParser.gson))
                .build()
        }
    }

    /** One cached instance per service interface and token mode. */
    @Suppress("UNCHECKED_CAST")
    fun <T> service(clazz: Class<T>, needToken: Boolean = true): T = synchronized(services) {
        services.getOrPut(clazz to needToken) { retrofit(needToken).create(clazz) as Any } as T
    }
}
