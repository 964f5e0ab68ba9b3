package com.iflytek.clst.component_main.startup

import com.iflytek.clst.component_main.api.IpInfo
import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.clst.component_main.api.WizardInfo
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Start-up calls, relative to AppConfigManager.config.baseUrl. The common headers (App-Region,
 * Client-Type, App-Version, Authorization ...) are added by the shared OkHttp interceptor.
 */
interface StartupApi {

    /**
     * Server notice and newest build, asked by the splash screen before it goes on. The entity is
     * its own envelope (code, msg, data).
     */
    @GET("startup/v1/opt_server_info")
    suspend fun fetchOptServerInfo(@Query("version_code") versionCode: Int): LoginOPTServerApiEntity

    @GET("startup/v1/ip")
    suspend fun fetchIP(): BaseResponse<IpInfo>

    @GET("startup/v1/wizard_info")
    suspend fun fetchWizardInfo(): BaseResponse<WizardInfo>
}
