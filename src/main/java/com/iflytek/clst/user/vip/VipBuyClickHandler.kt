/*
 * Handles a click on the buy area for a combo. With the policy checked, it opens the payment
 * selection dialog and logs a click event. Otherwise it shows a reminder toast and scrolls the
 * list back to its top.
 */
package com.iflytek.clst.user.vip

import androidx.constraintlayout.widget.ConstraintLayout
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserVipActivityBinding
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.string
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.flavor.statistics

class VipBuyClickHandler(private val activity: VipActivity, private val combo: ComboEntity) : (ConstraintLayout) -> Unit {
  override fun invoke(it: ConstraintLayout) {
    if (activity.viewModel.policyChecked) {
      activity.showPaymentSelectDialog(combo)
      statistics.logEvent(activity, "event_vip_buy_zs_click", linkedMapOf())
    } else {
      // The reminder text has the policy tag string placed into it.
      toast(string(R.string.user_vip_policy_remind, getString(R.string.user_vip_policy_tag)))
      (activity.bindingView as UserVipActivityBinding).contentRv.smoothScrollToPosition(0)
    }
  }
}
