/*
 * Handles the outcome a payment SDK reports for one order on the VIP screen. The activity's paying
 * flag is always cleared first. On success it starts a payment result check for the order, while
 * on cancel or failure it shows a toast and closes the pay dialog. Each of those three branches
 * logs the same analytics event with the payment channel, and any other state only clears the
 * flag.
 */
package com.iflytek.clst.user.vip

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.PayStateTypes
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.vip.PayDialog

internal class StartPayResultHandler(
    private val activity: VipActivity, private val entity: OrderEntity,
    private val payment: PayDialog.Payment
) :
    (PayStateTypes, String) -> Unit {

    override fun invoke(state: PayStateTypes, message: String) {
        activity.isPaying = false
        if (state == PayStateTypes.Success) {
            // lastCheck is reset before checkPayResult runs for this order.
            activity.lastCheck = false
            activity.checkPayResult(entity)
            Analysis.logEvent(
                "event_vip_buy_type_click",
                mapOf("pay_result" to "success", "pay_type" to payment.channel)
            )
        } else if (state == PayStateTypes.Cancel) {
            R.string.user_pay_cancel.toast()
            activity.viewModel.dismissPayDlg()
            Analysis.logEvent(
                "event_vip_buy_type_click",
                mapOf("pay_result" to "cancel", "pay_type" to payment.channel)
            )
        } else if (state == PayStateTypes.Fail) {
            (R.string.user_pay_fail.getString() + "[$message]").toast()
            activity.viewModel.dismissPayDlg()
            // Failure also records the SDK message as the reason, prefixed with sdk, so a message
            // of timeout is logged as sdktimeout.
            Analysis.logEvent(
                "event_vip_buy_type_click",
                mapOf(
                    "pay_result" to "fail",
                    "pay_type" to payment.channel,
                    "reason" to "sdk$message"
                )
            )
        }
    }

}
