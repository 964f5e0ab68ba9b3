/*
 * Logs the message notice event, then routes to the message page, so the event is recorded before
 * navigation.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.utils.routeTo

object MineMessageClick {
    operator fun invoke() {
        Analysis.logEvent("stu_user_message_notice")
        routeTo("/main_a/msg")
    }
}
