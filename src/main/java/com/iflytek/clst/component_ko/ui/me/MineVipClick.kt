/*
 * Navigates to the VIP route when invoked; it holds no state.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.utils.routeTo

object MineVipClick {
    operator fun invoke() {
        routeTo("/user_a/vip")
    }
}
