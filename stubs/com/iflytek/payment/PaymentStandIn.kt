// Stand-in for the payment channels behind the app's PaymentService: WeChat Pay and Alipay SDKs
// (startPay) and Google Play Billing (initPay/pay). No real store is reached. Every payment answers
// unpaid, except one that a test itself has allowed with PaymentStandIn.payNext(): that payment is
// completed as the channel would, its server reporting the paid order to the backend
// (api/vip/pay/notify), and for Google Play the purchase is stored under the order id.
package com.iflytek.payment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.route.service.PayListener
import com.iflytek.library_business.route.service.PaymentService
import kotlinx.coroutines.runBlocking
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import kotlin.concurrent.thread

/** What the channel's server sends the backend once an order is paid. */
interface PayNotifyApi {
    @POST("api/vip/pay/notify")
    @FormUrlEncoded
    suspend fun notify(@Field("order_id") orderId: String, @Field("channel") channel: String): BaseResponse<Any>
}

object PaymentStandIn : PaymentService {
    private var paidAllowed = 0
    private val main = Handler(Looper.getMainLooper())
    /** SKUs the store was prepared with. */
    var skus: List<String> = emptyList()
        private set

    /** Test hook: the next payment is completed (paid). */
    @Synchronized
    fun payNext() {
        paidAllowed++
    }

    @Synchronized
    private fun takePaid(): Boolean = if (paidAllowed > 0) { paidAllowed--; true } else false

    override fun initPay(activity: Activity, skus: List<String>) {
        this.skus = skus
    }

    override fun startPay(activity: Activity, order: OrderEntity, sku: String, callback: (Boolean, String) -> Unit) {
        if (!takePaid()) {
            callback(false, "unpaid")
            return
        }
        thread {
            val ok = notifyPaid(order.order_id, "app")
            main.post { callback(ok, if (ok) "" else "unpaid") }
        }
    }

    override fun pay(activity: Activity, sku: String, orderId: String, listener: PayListener) {
        if (!takePaid()) {
            listener.onPayFail("unpaid")
            return
        }
        thread {
            val ok = notifyPaid(orderId, "google_pay")
            if (ok) DBUtils.savePurchase(orderId, "{\"orderId\":\"$orderId\",\"productId\":\"$sku\"}", "stand-in")
            main.post { if (ok) listener.onPaySuccess() else listener.onPayFail("unpaid") }
        }
    }

    private fun notifyPaid(orderId: String, channel: String): Boolean = runCatching {
        runBlocking { RetrofitManager.service(PayNotifyApi::class.java, false).notify(orderId, channel).isSuccess }
    }.getOrDefault(false)
}
