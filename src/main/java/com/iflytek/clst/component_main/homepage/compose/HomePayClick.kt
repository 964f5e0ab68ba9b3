/*
 * Logs a home pay-button click event, then routes to /user_a/vip; callable only from a coroutine.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.utils.routeTo

internal suspend fun homePayClick() {
    Analysis.logEvent(
        "home_click", mapOf("btn_type" to "home_pay")
    )
    routeTo("/user_a/vip")
}
