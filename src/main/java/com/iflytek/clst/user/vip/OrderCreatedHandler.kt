/*
 * Once an order is created, dismisses the pay dialog, stores the combo price as the pay amount,
 * then starts payment with the order, google_code and chosen payment.
 */
package com.iflytek.clst.user.vip

import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.vip.PayDialog

class OrderCreatedHandler(private val activity: VipActivity, private val data: ComboEntity, private val payment: PayDialog.Payment) : (OrderEntity) -> Unit {

  override fun invoke(entity: OrderEntity) {
    activity.viewModel.dismissPayDlg()
    // A null present_price is stored as 0F.
    activity.viewModel.payAmount = data.present_price ?: 0F
    activity.startPay(entity, data.google_code, payment)
  }
}
