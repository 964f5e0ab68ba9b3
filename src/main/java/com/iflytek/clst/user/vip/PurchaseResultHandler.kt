/*
 * Handles the integer order state reported after a payment. Only Done or Payed act, and every
 * other state is ignored. On success it logs analytics, shows a toast, refreshes user info, passes
 * the order id to the database and posts a VIP success event on LiveEventBus.
 */
package com.iflytek.clst.user.vip

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.OrderState
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.IUserEventService
import com.iflytek.library_business.utils.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class PurchaseResultHandler(private val activity: VipActivity, private val logService: IUserEventService?) : (Int) -> Unit {

  /*
  支付结果回调
   */

  override fun invoke(it: Int) {
    val orderState = OrderState.from(it)
    if (orderState == OrderState.Done || orderState == OrderState.Payed) {
      Analysis.logEvent("event_vip_purchase_result", mapOf("combo_name" to activity.viewModel.skuCode, "isSuccess" to "True"))
      Analysis.logEvent("event_vip_purchase_result_success")

      toast(activity.getString(R.string.user_msg_pay_success))

      activity.getUserInfo()

      // Skipped when payEntity is null; otherwise its order_id goes to
      // DBUtils.purchaseAuthorizeByOrderId.
      activity.payEntity?.apply {
        DBUtils.purchaseAuthorizeByOrderId(order_id)
      }
      // Other screens can observe KEY_VIP_SUCCESS to react to the purchase.
      LiveEventBus.get("KEY_VIP_SUCCESS", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)

      // 购买成功打点
      if (activity.viewModel.skuCode == "com.iflytek.globalchinese.life") {
        logService?.logEvent(activity, "event_vip_zs_purchase_success")
      } else {
        if (AppConfigManager.region.oversea) { // 海外用户
          logService?.logEvent(activity, "event_vip_subscribe_success") // 订阅成功打点
        }
      }

      // Revenue is payAmount divided by 100 and sent as USD for every successful sku, so a
      // payAmount of 1999F is reported as 19.99.
      logService?.logEvent(activity, "event_vip_purchase_success", mutableMapOf("af_currency" to "USD", "af_revenue" to "${activity.viewModel.payAmount / 100}"))
    }
  }
}
