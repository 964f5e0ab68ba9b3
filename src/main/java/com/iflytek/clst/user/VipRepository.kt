package com.iflytek.clst.user

import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.api.user.StudentInfoEntity
import com.iflytek.library_business.api.user.VipConfigEntity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.UserUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** VIP API: combos, page configuration, orders and their pay result, the member's status. */
interface VipApiService {
    @GET("api/vip/combo_list")
    suspend fun comboList(): BaseResponse<List<ComboEntity>>

    @GET("api/vip/config")
    suspend fun vipConfig(): BaseResponse<VipConfigEntity>

    /** Creates an unpaid order of the combo for the channel (wxpay, alipay, google_pay). */
    @POST("api/vip/order/create")
    @FormUrlEncoded
    suspend fun createOrder(
        @Field("combo_code") comboCode: String,
        @Field("channel") channel: String,
        @Header("Trace-Key") traceKey: String,
    ): BaseResponse<OrderEntity>

    /** Asks the server whether the order is paid; data is the OrderState value. */
    @POST("api/vip/order/check")
    @FormUrlEncoded
    suspend fun checkPayResult(
        @Field("order_id") orderId: String,
        @Field("nonce_str") nonceStr: String,
        @Field("sign") sign: String,
        @Field("google_order_id") googleOrderId: String,
        @Header("Trace-Key") traceKey: String,
    ): BaseResponse<Int>

    @GET("api/vip/member_info")
    suspend fun memberInfo(): BaseResponse<StudentInfoEntity>

    /** Reports reward ads watched to the end (1 to 5 in a row); the server adds free VIP time. */
    @POST("api/vip/ads_reward")
    @FormUrlEncoded
    suspend fun postAdsReward(@Field("watch_count") watchCount: Int): BaseResponse<Any>
}

/** VIP purchase requests; the member status the server answers is kept in AppSettings. */
class VipRepository : BaseRepository() {

    private val api get() = RetrofitManager.service(VipApiService::class.java, true)

    suspend fun getComboList(): KResult<List<ComboEntity>> = safeApiCall { api.comboList() }

    /** The combos on sale; a failed request throws. */
    suspend fun getVipProductList(): KResult.Success<List<ComboEntity>> = when (val r = getComboList()) {
        is KResult.Success -> r
        is KResult.Error -> throw IllegalStateException(r.errorMsg)
    }

    suspend fun getVipConfig(): KResult<VipConfigEntity> = safeApiCall { api.vipConfig() }

    suspend fun createOrder(code: String, channel: String, traceKey: String): KResult<OrderEntity> =
        safeApiCall { api.createOrder(code, channel, traceKey) }

    suspend fun checkPayResult(order: OrderEntity, traceKey: String): KResult<Int> = safeApiCall {
        api.checkPayResult(
            order.order_id, order.nonce_str ?: order.googleData ?: "", order.sign ?: order.googleSignature ?: "",
            order.googleOrderId ?: "", traceKey
        )
    }

    /** Reads the member status from the server and keeps it; listeners of KEY_VIP_STATUS are told. */
    suspend fun getUserInfo(): KResult<StudentInfoEntity> {
        val result = safeApiCall { api.memberInfo() }
        if (result is KResult.Success) {
            result.data.member_info?.apply {
                UserUtil.setVipInfo(
                    member_type, member_expire_time, b_c_user,
                    ad_reward_expire_time.ifBlank { "0" }.toLong(), system_timestamp
                )
                LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
            }
        }
        return result
    }
}
