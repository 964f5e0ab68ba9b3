/*
 * Navigates to the ranking route when invoked; it holds no state.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.utils.routeTo

object MineRankingClick {
    operator fun invoke() {
        routeTo("/skill_up_a/ranking")
    }
}
