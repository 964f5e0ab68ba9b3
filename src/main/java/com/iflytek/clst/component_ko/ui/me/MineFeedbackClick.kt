/*
 * Opens the feedback screen on invoke, but only when the held context is an Activity; any other
 * context is ignored.
 */
package com.iflytek.clst.component_ko.ui.me

import android.app.Activity
import android.content.Context
import com.iflytek.library_business.feedback.FeedbackActivity

class MineFeedbackClick(
    private val context: Context
) {
    operator fun invoke() {
        if (context is Activity) {
            FeedbackActivity.startActivity(context)
        }
    }
}
