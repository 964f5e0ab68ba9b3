/*
 * Navigates to the language route when invoked; it holds no state.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.utils.routeTo

object MineLanguageClick {
    operator fun invoke() {
        routeTo("/main_a/language")
    }
}
