package com.iflytek.clst.user.login

import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.utils.AppInfoUtils
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 三方登录
 */
interface ThirdLoginApiService {


    /**
     * 三方账号登录
     */
    @POST("common/customer/loginBySocial")
    @FormUrlEncoded
    suspend fun loginBySocial(
        @Field(value = "openId") openId: String,
        @Field(value = "type") type: String
    ): BaseResponse<ThirdLoginResponseBean>


    /**
     * 三方账号注册
     */
    @POST("common/customer/registerBySocial")
    @FormUrlEncoded
    suspend fun registerBySocial(
        @Field(value = "openId") openId: String,
        @Field(value = "type") type: String,
        @Field(value = "email") email: String,
        @Field(value = "password") password: String,
        @Field(value = "apiToken") apiToken: String,
        @Field(value = "deviceId") deviceId: String
    ): BaseResponse<ThirdLoginResponseBean>

    /**
     * 第三方账号登录成功返回数据
     */
    data class ThirdLoginResponseBean(
        val token: String,
        val user_exist: Boolean,
        val secret_key: String,
    )

    /**
     * 游客登录
     */
    @POST("common/customer/getVisitorToken")
    @FormUrlEncoded
    suspend fun getTourToken(
        @Field(value = "appKey") appKey: String = AppInfoUtils.getAndroidId(),
    ): BaseResponse<String>
}
