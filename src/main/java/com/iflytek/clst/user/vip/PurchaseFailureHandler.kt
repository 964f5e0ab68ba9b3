/*
 * Handles a failed purchase check for the VIP activity. On the last check it only logs failure
 * events, chosen by sku code and region. On an earlier check it logs nothing and shows a dialog
 * asking the user to confirm payment.
 */
package com.iflytek.clst.user.vip

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.IUserEventService

class PurchaseFailureHandler(private val activity: VipActivity, private val logService: IUserEventService?) : (KResult.Error) -> Unit {

  /*
  会员购买失败
   */

  override fun invoke(result: KResult.Error) {
    if (activity.lastCheck) {
      // The life sku logs its own failure event instead of the subscription events.
      if (activity.viewModel.skuCode == "com.iflytek.globalchinese.life" && activity.lastCheck) {
        logService?.logEvent(activity, "event_vip_zs_ purchase_failed")
      } else {
        // Other skus log failure only for overseas users, and the analytics event carries the
        // error's detailMsg.
        if (AppConfigManager.region.oversea) { // 海外用户
          logService?.logEvent(activity, "event_vip_subscribe_failed") // 订阅失败打点
          Analysis.logEvent("event_vip_purchase_result", mapOf("combo_name" to activity.viewModel.skuCode, "isSuccess" to "False", "message" to "${result.detailMsg}"))
          Analysis.logEvent("event_vip_purchase_result_failed")
        }
      }
    }

    /*
    非最后一次查询时，弹出确认支付提示框。
     */
    if (activity.lastCheck) {
      return
    }
    // A new dialog is built for each failure, and both button handlers receive that dialog along
    // with the activity.
    val materialDialog = MaterialDialog(activity)
    materialDialog.message(text = activity.getString(R.string.user_confirm_pay_msg))
    materialDialog.positiveButton(text = activity.getString(R.string.ko_str_confirm), click = ConfirmPayClick(materialDialog, activity))
    materialDialog.negativeButton(text = activity.getString(R.string.ko_str_negative), click = CancelPayClick(materialDialog, activity))
    materialDialog.show()
  }
}
