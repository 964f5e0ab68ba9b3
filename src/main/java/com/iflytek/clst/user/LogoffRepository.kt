package com.iflytek.clst.user

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.toastIfFail
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LogoffApiService {
    /** Deactivates the signed-in account; password confirms it is the owner. */
    @FormUrlEncoded
    @POST("common/customer/logoff")
    suspend fun logoff(@Field("password") password: String): BaseResponse<String>
}

/** Deactivation (log-off) of the signed-in account. */
object LogoffRepository {
    private val repository = BaseRepository()

    /**
     * Asks the server to deactivate the account. A refusal (e.g. a wrong password) is shown to the
     * user and thrown, so the caller's success branch does not run.
     */
    suspend fun submitLogoff(password: String): String =
        when (val result = repository.safeApiCall { RetrofitManager.service(LogoffApiService::class.java).logoff(password) }) {
            is KResult.Success -> result.data
            is KResult.Error -> {
                result.toastIfFail()
                throw IllegalStateException(result.errorMsg)
            }
        }
}
