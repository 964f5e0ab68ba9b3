/*
 * Click action that navigates to the /user_a/vip route.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.library_business.utils.routeTo

object VipRouteAction : () -> Unit {
    override fun invoke() {
        routeTo("/user_a/vip")
    }
}
