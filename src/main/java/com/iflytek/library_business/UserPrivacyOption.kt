package com.iflytek.library_business

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.StringRes
import com.iflytek.library_business.utils.toast

/**
 * Texts and version of the privacy consent that UserPrivacyKt shows.
 *
 * @param policyVersion raising it asks every user to agree again.
 * @param noAgree text of the dialog's positive button, which declines (confirmText).
 * @param checkText text of the negative button, which agrees once the boxes are ticked (cancelText).
 * @param backContent string shown when the app goes to the background, -1 for none.
 */
class UserPrivacyOption(
    val policyVersion: Int,
    privacyTitle: String,
    privacyDesc: String,
    noAgree: String,
    checkText: String,
    @StringRes backContent: Int = -1,
) {
    val policyTitle: String = privacyTitle
    val policyContent: String = privacyDesc
    val confirmText: String = noAgree
    val cancelText: String = checkText
    val messageOnAppBackground: Int = backContent
}

/**
 * Tells the user when the app went to the background (its last started activity stopped), so a
 * switch away is never silent. Not registered when messageOnAppBackground is -1.
 */
internal class AppBackgroundCheck(private val option: UserPrivacyOption) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        started--
        // A configuration change restarts the activity at once, so it is no real background.
        if (started <= 0 && !activity.isChangingConfigurations) {
            started = 0
            toast(option.messageOnAppBackground)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
