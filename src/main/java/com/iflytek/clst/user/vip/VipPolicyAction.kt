/*
 * Opens the VIP policy page through PolicyActivity, using the Android activity held by
 * VipActivity's ctx.
 */
package com.iflytek.clst.user.vip

import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls

class VipPolicyAction(private val activity: VipActivity) : () -> Unit {
  /*
  打开会员协议页面
   */

  override fun invoke() {
    PolicyActivity.start(activity.ctx.activity, WebUrls.VipPolicyType)
  }

}
