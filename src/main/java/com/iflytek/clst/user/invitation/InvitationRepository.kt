package com.iflytek.clst.user.invitation

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's own invitation code and the VIP days an invitation gives. */
class InvitationInfo(val invite_code: String = "", val reward_days: Int = 0)

/** Someone who redeemed the user's code: their account, the reward, when (MM-dd HH:mm). */
class InvitedData(val phone: String? = null, val rewardCredit: String = "", val joinDate: String = "") {
    fun name() = phone ?: ""
    fun type() = rewardCredit
    fun inviteTime() = joinDate
}

/** Invitation API: own code, who redeemed it, redeeming a friend's code. */
interface InvitationApi {
    @GET("api/invitation/info")
    suspend fun info(): BaseResponse<InvitationInfo>

    @GET("api/invitation/records")
    suspend fun records(): BaseResponse<List<InvitedData>>

    /** Redeems a friend's code once; data is the VIP days received. */
    @POST("api/invitation/exchange")
    @FormUrlEncoded
    suspend fun exchange(@Field("invite_code") code: String): BaseResponse<Int>
}

class InvitationRepository : BaseRepository() {
    private val api get() = RetrofitManager.service(InvitationApi::class.java, true)

    suspend fun getInfo(): KResult<InvitationInfo> = safeApiCall { api.info() }

    suspend fun getRecords(): KResult<List<InvitedData>> = safeApiCall { api.records() }

    suspend fun exchange(code: String): KResult<Int> = safeApiCall { api.exchange(code) }
}
