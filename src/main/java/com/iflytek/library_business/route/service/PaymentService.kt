package com.iflytek.library_business.route.service

import android.app.Activity
import com.iflytek.library_business.OrderEntity

/**
 * Payment of a region, provided through TheRouter; Flavors.Service hands it out (null when no
 * region registers one).
 */
interface PaymentService {
    /** Prepares the store with the SKUs on sale (Google Play), once the combos are known. */
    fun initPay(activity: Activity, skus: List<String>)

    /** Pays [order] in the channel's app (WeChat Pay, Alipay); [callback] gets (paid, message). */
    fun startPay(activity: Activity, order: OrderEntity, sku: String, callback: (Boolean, String) -> Unit)

    /**
     * Buys [sku] for the order [orderId] in the store (Google Play). A bought purchase is stored
     * (DBUtils) under the order id before [PayListener.onPaySuccess].
     */
    fun pay(activity: Activity, sku: String, orderId: String, listener: PayListener)
}

/** Outcome of [PaymentService.pay]. */
interface PayListener {
    fun onPaySuccess()
    fun onPayFail(msg: String?)
}
