package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.utils.routeTo

/** The VIP banner's action once the user is signed in: the VIP page. */
object MineVipBannerLogin : () -> Unit {
    override fun invoke() = routeTo("/user_a/vip")
}
