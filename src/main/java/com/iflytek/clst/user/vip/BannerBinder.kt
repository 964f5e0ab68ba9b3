/*
 * Wraps a receiver-style binding lambda as an ordinary function taking an AdapterContext for
 * banner items.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemBannerBinding
import com.telvarix.kadapter.AdapterContext

class BannerBinder(private val bindOnUserUpdate: AdapterContext<VipBanner, UserVipItemBannerBinding>.() -> Unit) : (AdapterContext<VipBanner, UserVipItemBannerBinding>) -> Unit {

  override fun invoke(bindOnMsg: AdapterContext<VipBanner, UserVipItemBannerBinding>) {
    with(bindOnMsg) {
      // Runs the stored lambda with the context as its receiver.
      bindOnUserUpdate()
    }
  }
}
