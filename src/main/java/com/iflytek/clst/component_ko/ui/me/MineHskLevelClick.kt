/*
 * Navigates to the HSK level picker route when invoked; it holds no state.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.utils.routeTo

object MineHskLevelClick {
    operator fun invoke() {
        routeTo("/main_a/pick_hsk_level")
    }
}
