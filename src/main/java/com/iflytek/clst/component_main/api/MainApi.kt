package com.iflytek.clst.component_main.api

import com.iflytek.library_business.net.BaseResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The uploaded avatar's address. */
data class AvatarApiEntity(val url: String = "")

/** One switch of the invitation campaign (code "activityButton": "1" shows the invitation entry). */
data class InvitationCfgItem(val code: String = "", val value: String? = null)

/** component_main's account requests, relative to AppConfigManager.config.baseUrl. */
interface MainApi {
    /** The picture as the multipart part "file"; key is its MD5 (lowercase hex). */
    @Multipart
    @POST("common/customer/uploadAvatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part, @Query("key") key: String): BaseResponse<AvatarApiEntity>

    @GET("api/invitation/config")
    suspend fun invitationCfg(): BaseResponse<List<InvitationCfgItem>>

    @GET("api/user/base_info")
    suspend fun userBaseInfo(): BaseResponse<UserBaseInfoData>

    @GET("api/common/engine_config")
    suspend fun engineConfig(): BaseResponse<EngineConfigEntity>

    @POST("api/common/device_info")
    suspend fun uploadDeviceInfo(@Body body: DeviceInfoBody): BaseResponse<Any>
}
