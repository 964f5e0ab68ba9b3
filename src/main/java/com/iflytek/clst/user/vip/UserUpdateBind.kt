/*
 * Adjusts the VIP banner views to the member type read from AppSettings each time it is invoked
 * with an adapter context. Non-members keep the time text's layout space but hidden. ZsVip members
 * see a fixed time string and lose the package list, policy text and buy button. Vip members see
 * their expiry date.
 */
package com.iflytek.clst.user.vip

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserVipItemBannerBinding
import com.iflytek.ksf.component.string
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.storage.AppSettings
import com.telvarix.kadapter.AdapterContext
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 根据会员类型更新显示
 */
object UserUpdateBind : (AdapterContext<VipBanner, UserVipItemBannerBinding>) -> Unit {

    override fun invoke(ctx: AdapterContext<VipBanner, UserVipItemBannerBinding>) {
        val memberType = VipTypes.from(AppSettings.vip_member_type)
        // A member type other than these three leaves every view as it was.
        if (memberType == VipTypes.Not) {
            // isInvisible hides the text but keeps its space, unlike the isGone calls used for the
            // ZsVip purchase views.
            ctx.binding.vipTimeTv.isInvisible = true
        } else if (memberType == VipTypes.ZsVip) {
            ctx.binding.vipTimeTv.isVisible = true
            ctx.binding.vipTimeTv.setText(R.string.user_vip_time_zs)

            ctx.binding.pkgRv.isGone = true
            ctx.binding.policyMsgTv.isGone = true
            ctx.binding.buyBtn.isGone = true
        } else if (memberType == VipTypes.Vip) {
            ctx.binding.vipTimeTv.isVisible = true
            // The stored expiry time is formatted with the pattern yyyy/MM/dd in the device's
            // default locale, then inserted into the normal time string.
            ctx.binding.vipTimeTv.text = string(
                R.string.user_vip_time_normal,
                SimpleDateFormat(
                    "yyyy/MM/dd", Locale.getDefault()
                ).format(AppSettings.vip_expire_time)
            )
        }
    }
}
