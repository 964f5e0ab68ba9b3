package com.iflytek.clst.user

import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Account API: log in, register, user info. Passwords (and the oversea sign-up e-mail) travel
 * RSA-encrypted; the answers' data is the session token where one is issued.
 */
interface UserApiService {

    /** Account + password log-in with the captcha result; data is the session token. */
    @POST("common/customer/login")
    suspend fun login(
        @Body param: LoginParam,
        @Header("Trace-Key") traceKey: String,
    ): BaseResponse<String>

    /** Oversea sign-up by e-mail and password, no code; data is the session token. */
    @POST("common/customer/registerForeign")
    @FormUrlEncoded
    suspend fun registerForeign(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("appAndroidIdEncrypt") appAndroidIdEncrypt: String,
    ): BaseResponse<String>

    /** Completes the signed-in user's profile: the declared age group (AdultType.value). */
    @POST("common/customer/updateInfo")
    @FormUrlEncoded
    suspend fun updateInfo(@Field("adultType") adultType: Int): BaseResponse<Any>

    /** Sign-up by e-mail with the code sent there; data is the session token. */
    @POST("common/customer/registerUseEmail")
    suspend fun registerUseEmail(@Body param: RegisterParam): BaseResponse<String>

    /** Sign-up by phone with the code sent by SMS; data is the session token. */
    @POST("common/customer/registerUseMobile")
    suspend fun registerUseMobile(
        @Body param: RegisterParam,
        @Header("Trace-Key") traceKey: String,
    ): BaseResponse<String>

    /** New password for the account (phone or e-mail) that received the code. */
    @POST("common/customer/resetPassword")
    @FormUrlEncoded
    suspend fun resetPassword(
        @Field("accountMode") accountMode: String,
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("password") password: String,
    ): BaseResponse<Any>

    /** Sends a verification code (SMS or e-mail) for codeType; the captcha result goes along. */
    @POST("common/customer/getVerifyCode")
    @FormUrlEncoded
    suspend fun getVerifyCode(
        @Field("accountMode") accountMode: String,
        @Field("codeType") codeType: String,
        @Field("account") account: String,
        @Field("captchaId") captchaId: String,
        @Field("lotNumber") lotNumber: String,
        @Field("passToken") passToken: String,
        @Field("genTime") genTime: String,
        @Field("captchaOutput") captchaOutput: String,
    ): BaseResponse<Any>

    /** Binds a phone to the signed-in account with the code sent to it. */
    @POST("common/customer/bindMobile")
    @FormUrlEncoded
    suspend fun bindMobile(@Field("mobile") mobile: String, @Field("code") code: String): BaseResponse<Any>

    /** Verifies the signed-in account's e-mail with the code sent to it. */
    @POST("common/customer/verifyEmail")
    @FormUrlEncoded
    suspend fun verifyEmail(@Field("email") email: String, @Field("code") code: String): BaseResponse<Any>

    /** The signed-in user (by the Authorization header). */
    @GET("common/customer/userInfo")
    suspend fun userInfo(): BaseResponse<UserInfoEntity>
}

/** Body of [UserApiService.login]; the captcha fields are those Geetest hands back. */
data class LoginParam(
    val account: String,
    val password: String,
    val appAndroidIdEncrypt: String,
    val appImei: String,
    val captchaId: String,
    val lotNumber: String,
    val passToken: String,
    val genTime: String,
    val captchaOutput: String,
)

/** Body of the register requests: the code, the (encrypted) password, and e-mail or phone. */
data class RegisterParam(
    val code: String,
    val password: String,
    var email: String? = null,
    var tel: String? = null,
)

/** What the server tells of the signed-in user. */
data class UserInfoEntity(
    val user_id: String = "",
    val user_code: String = "",
    val nickname: String = "",
    val email: String = "",
    val tel: String = "",
    val email_auth: Int = 0,
    /** The kind of user (UserTypes: 1 a class's student, 2 self-study), the class and the modules its school grants. */
    val b_c_user: Int = 0,
    val team_id: String = "",
    val team_name: String = "",
    val permissions: com.google.gson.JsonObject? = null,
    /** 1: the AI correction of written answers is offered (AppSettings.isAiButtonStatus). */
    val ai_button_status: Int = 0,
)
