/*
 * One startup step that asks for the privacy agreement: declining finishes the activity, while
 * agreeing logs an event and calls tasks.next() to move on.
 */
package com.iflytek.clst.component_main.startup.splash

import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.component_main.startup.StartupTask
import com.iflytek.clst.component_main.startup.Tasks
import com.iflytek.library_business.UserPrivacyKt
import com.iflytek.library_business.flavor.statistics

class UserInfoProtectTask(val activity: AppCompatActivity) : StartupTask() {
    override fun resume(tasks: Tasks) {
        UserPrivacyKt.withPrivacyAgree(activity) {
            if (!it) {
                activity.finish()
            } else {
                statistics.logEvent(activity, "event_splash_agree_policy", mutableMapOf())
                tasks.next()
            }
        }
    }

    /**
     * Holds nothing to release.
     */
    override fun shutdown() {
    }
}
