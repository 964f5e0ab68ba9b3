/*
 * Logs the student message-notice event, then routes to /main_a/msg; must run in a coroutine.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.utils.routeTo

internal suspend fun stuUserMessageNotice() {
    Analysis.logEvent(
        "stu_user_message_notice"
    )
    routeTo("/main_a/msg")
}
