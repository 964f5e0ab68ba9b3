/*
 * Routes to the VIP page with the taget combo's code when one is set, then always dismisses the
 * dialog.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import com.iflytek.library_business.utils.routeTo

class ConfirmVipRouteAction(private val viewModel: GetFreeVipViewModel, private val dialog: GetFreeVipDialog) : () -> Unit {

    override fun invoke() {
        val target = viewModel.taget
        target?.let {
            routeTo("/user_a/vip", VipRouteBundleWriter(it))
        }
        dialog.dismiss()
    }
}
