/*
 * Handles the payment state reported for one order. When the state is Done or Payed, it reloads
 * the activity's view model and calls DBUtils.purchaseAuthorizeByOrderId with the order id. It
 * then posts a VIP-success event and shows the activity's pay remind alert. Every other state is
 * ignored.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.OrderState
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus

private class PayResultHandler(
    private val activity: MainActivity,
    private val orderEntity: OrderEntity

) : (Int) -> Unit {
    override fun invoke(payState: Int) {
        val orderState = OrderState.from(payState)
        if (orderState == OrderState.Done || orderState == OrderState.Payed) {
            activity.mViewModel.loadTrigger()
            DBUtils.purchaseAuthorizeByOrderId(orderEntity.order_id)
            // Observers of KEY_VIP_SUCCESS receive the NoneParamsMsgEvent object, which carries no
            // data.
            LiveEventBus.get("KEY_VIP_SUCCESS", NoneParamsMsgEvent::class.java)
                .post(NoneParamsMsgEvent)
            activity.showPayRemindAlert()
        }
    }
}
