package com.iflytek.clst.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.toast

/** Where a verification code goes: by SMS to a phone or to an e-mail address. */
enum class AccountMode(val type: String) {
    Mobile("mobile"),
    Email("email");

    companion object {
        fun from(type: String?): AccountMode = values().firstOrNull { it.type == type } ?: Mobile
    }
}

/** What a verification code is for. */
enum class CodeTypes(val type: String) {
    Register("register"),
    UpdatePassword("update_password"),
    BindPhone("binding_mobile"),
    BindEmail("binding_email");

    companion object {
        fun from(type: String?): CodeTypes = values().firstOrNull { it.type == type } ?: Register
    }
}

/** Set when a phone number was bound with its code: the user is told and the binding pages close. */
val bindPhoneSuccess: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
    override fun setValue(value: Boolean?) {
        super.setValue(value)
        if (value == true) {
            toast(R.string.user_bind_mobile_success)
            listOf("UserVerifyCodeActivity", "UserBindPhoneActivity").forEach { com.iflytek.ksf.view.ActivityStack.finishActivityByName(it) }
        }
    }
}

/**
 * Set to true when the e-mail address of [activity]'s user was verified: the verified state is
 * kept, the user told, and the page closes.
 */
fun verifyEmailSuccess(activity: FragmentActivity): MutableLiveData<Boolean> = MutableLiveData<Boolean>().also { done ->
    done.observe(activity) {
        if (it == true) {
            AppSettings.userEmailAuth = 1
            toast(R.string.user_verify_email_success)
            activity.finish()
        }
    }
}
