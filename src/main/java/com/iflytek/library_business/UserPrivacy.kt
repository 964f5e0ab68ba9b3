/*
 * Gates app start-up on the user accepting a versioned privacy policy, keeping the accepted
 * version in a private SharedPreferences file. setup must run first, because withPrivacyAgree and
 * the dialog read the lateinit fields it assigns. withPrivacyAgree either reports acceptance at
 * once when the stored version matches, or shows UserInfoProtectDialog and reports its outcome. On
 * each path the SDK initializer given to setup is called through a flag, so later calls skip it.
 */
package com.iflytek.library_business

import android.app.Activity
import android.app.Application
import android.content.Context
import com.iflytek.library_business.storage.KPref
import com.lxj.xpopup.XPopup

object UserPrivacyKt {
    lateinit var pref: Pref
    lateinit var options: UserPrivacyOption
    lateinit var sdkInitialize: (Activity, Boolean) -> Unit
    private var isSdkInitialize = false
    fun setup(
        application: Application,
        option: UserPrivacyOption,
        sdkInitialize: (Activity, Boolean) -> Unit,
    ) {
        val sp = application.getSharedPreferences("UserPrivacyKt", Context.MODE_PRIVATE)
        val pref = KPref(sp)
        UserPrivacyKt.pref = Pref(pref)
        UserPrivacyKt.options = option
        UserPrivacyKt.sdkInitialize = sdkInitialize
        // Passing -1 for messageOnAppBackground leaves AppBackgroundCheck unregistered.
        if (option.messageOnAppBackground != -1) {
            application.registerActivityLifecycleCallbacks(AppBackgroundCheck(option))
        }
    }
    private fun initializeSdk(activity: Activity) {
        // The Boolean reflects agreement at the first call only. A later agreement does not re-run
        // the initializer.
        if (!isSdkInitialize){
            sdkInitialize.invoke(
                activity,
                isAgree()
            )
        }
        isSdkInitialize = true
    }
    /**
     * Example: a stored 2 against a policyVersion of 3 gives false, so raising policyVersion shows
     * the dialog again.
     */
    fun isAgree() = pref.userPrivacyVersion == options.policyVersion
    fun setVersion(version: Int) {
        pref.userPrivacyVersion = version
    }

    fun withPrivacyAgree(context: Activity, callback: (Boolean) -> Unit) {
        if (isAgree()) {
            initializeSdk(context)
            callback.invoke(true)
            return
        }
        showDialog(context, callback)
    }
    private fun showDialog(context: Activity, callback: (Boolean) -> Unit) {
        val builder = UserInfoProtectDialog(
            context,
            options.policyTitle,
            options.policyContent,
            options.confirmText,
            options.cancelText,
        )
        builder.setPositiveClickEvent {
            builder.dismiss()
            initializeSdk(context)
            // Refusal path: no version is stored, so the next withPrivacyAgree call shows the
            // dialog again, and the initializer receives false.
            callback.invoke(false)
        }
        // The negative button is only reported after the agreement checkboxes were ticked
        builder.setNegativeClickEvent {
            builder.dismiss()
            // The version is stored before initializeSdk so that isAgree() inside it already
            // returns true.
            setVersion(options.policyVersion)
            initializeSdk(context)
            callback.invoke(true)
        }
        // Back presses and outside touches are disabled, so only the buttons close the popup. It
        // is destroyed on dismiss, so each call builds a new dialog.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(builder)
            .show()
    }

    class Pref(pref: KPref) {
        /**
         * Delegated through KPref.use with -1. isAgree compares this value against policyVersion.
         */
        var userPrivacyVersion by pref.use(-1)
    }
}
