package com.iflytek.clst.component_main.usersetting

import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** expire_time: end of the learning card ("yyyy-MM-dd", empty without a card). */
data class UserCardApiEntity(val expire_time: String = "")

/** team_name: one class the user belongs to. */
data class UserTeamApiEntity(val team_id: Long = 0, val team_name: String = "")

/** nickname and avatar (url) of the signed-in user, as the server keeps them. */
data class UserProfileApiEntity(val nickname: String = "", val avatar: String = "")

/** Account settings calls of the signed-in user (and the mail code of a password reset). */
interface UserSettingApi {
    @GET("common/customer/cardInfo")
    suspend fun cardInfo(): BaseResponse<UserCardApiEntity>

    @GET("common/customer/teams")
    suspend fun teams(): BaseResponse<List<UserTeamApiEntity>>

    @FormUrlEncoded
    @POST("common/customer/updateNickname")
    suspend fun updateNickname(@Field("nickname") nickname: String): BaseResponse<UserProfileApiEntity>

    /** Sends a reset code to the mail address of an account. */
    @FormUrlEncoded
    @POST("common/customer/sendMailResetCode")
    suspend fun sendMailResetCode(@Field("email") email: String): BaseResponse<String>

    /** Sets a new password for the account of email with the code sent there. */
    @FormUrlEncoded
    @POST("common/customer/resetPwdByMail")
    suspend fun resetPwdByMail(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("code") code: String,
    ): BaseResponse<String>
}
