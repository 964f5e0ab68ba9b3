package com.iflytek.library_business.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** iat_auth_url: signed address of the speech recognition service, valid for a short time. */
data class IatAuthEntity(val iat_auth_url: String = "")

interface CommonBusPageApi {
    @GET("api/ai/iat_auth_url")
    suspend fun getIatAuthUrl(@Query("language") language: String): BaseResponse<IatAuthEntity>

    /** Changes the signed-in user's password; the server ends the user's sessions on success. */
    @FormUrlEncoded
    @POST("common/customer/modifyPwd")
    suspend fun modifyPwd(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
    ): BaseResponse<String>
}

/**
 * Requests several business pages share.
 */
class CommonBusViewModel : ViewModel() {
    private val repository = BaseRepository()

    /** language: Language.shortName, e.g. "zh". */
    fun getIATAuthUrl(language: String): LiveData<KResult<IatAuthEntity>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(CommonBusPageApi::class.java).getIatAuthUrl(language) })
    }

    /** Changes the password of the signed-in user from oldPwd to newPwd. */
    fun resetPwdByOld(oldPwd: String, newPwd: String): LiveData<KResult<String>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(CommonBusPageApi::class.java).modifyPwd(oldPwd, newPwd) })
    }
}
