package com.iflytek.library_business.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import retrofit2.http.GET
import retrofit2.http.Query

/** iat_auth_url: signed address of the speech recognition service, valid for a short time. */
data class IatAuthEntity(val iat_auth_url: String = "")

interface CommonBusApi {
    @GET("api/ai/iat_auth_url")
    suspend fun getIatAuthUrl(@Query("language") language: String): BaseResponse<IatAuthEntity>
}

/**
 * Requests several business pages share.
 */
class CommonBusViewModel : ViewModel() {
    private val repository = BaseRepository()

    /** language: Language.shortName, e.g. "zh". */
    fun getIATAuthUrl(language: String): LiveData<KResult<IatAuthEntity>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(CommonBusApi::class.java).getIatAuthUrl(language) })
    }
}
