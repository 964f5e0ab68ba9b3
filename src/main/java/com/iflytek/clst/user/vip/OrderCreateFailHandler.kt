/*
 * Reacts to a failed order creation by clearing the activity's paying flag, showing a failure
 * toast and dismissing the pay dialog.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.R
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast

class OrderCreateFailHandler(private val activity: VipActivity) : (KResult.Error) -> Unit {
  override fun invoke(error: KResult.Error) {
    activity.isPaying = false
    toast(R.string.user_order_create_fail)
    activity.viewModel.dismissPayDlg()
  }
}
