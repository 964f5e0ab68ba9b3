/*
 * Applies loaded user info to the VIP screen. It hides zsBuyCl for ZsVip members and hides the ads
 * floating window for ZsVip or Vip members, then attaches the user to the first list item.
 */
package com.iflytek.clst.user.vip

import android.view.View
import com.iflytek.clst.user.databinding.UserVipActivityBinding
import com.iflytek.library_business.api.user.StudentInfoEntity
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.storage.AppSettings
import com.telvarix.kadapter.extensions.submit

class UserInfoHandler(private val activity: VipActivity) : (StudentInfoEntity) -> Unit {

  /*
  加载用户数据完成
   */
  override fun invoke(user: StudentInfoEntity) {
    // The member type comes from stored settings, not from the user passed in.
    val vipMemberType = VipTypes.from(AppSettings.vip_member_type)
    if (vipMemberType == VipTypes.ZsVip) {
      (activity.bindingView as UserVipActivityBinding).zsBuyCl.visibility = View.INVISIBLE
    }

    if (vipMemberType == VipTypes.ZsVip || vipMemberType == VipTypes.Vip) {
      adsFloatingWindowService?.hide()
    }

    activity.viewModel.dataSet.submit {
      // An empty data set is left unchanged.
      val src = getOrNull(0) ?: return@submit
      // The first item is copied, changed and set back in place rather than changed in place, and
      // the copy carries the user_info message for its binder.
      val model = src.copy()
      (model.data as? VipBanner)?.userInfo = user
      model.postMsg("user_info")
      set(0, model)
    }
  }
}
