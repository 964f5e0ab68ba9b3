/*
 * Routes to the nickname page inside a withLogin block, so the navigation depends on that login
 * check.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.utils.routeTo

object MineHeaderLoginGate {
    operator fun invoke() {
        withLogin {
            routeTo("/main_a/nickname")
        }
    }
}
