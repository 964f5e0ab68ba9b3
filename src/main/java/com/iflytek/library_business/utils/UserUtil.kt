package com.iflytek.library_business.utils

import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage

/**
 * Sign-in state of this device. A user is signed in while a session token is stored; a tourist
 * (guest) has no token but may use the pages that allow guests.
 */
object UserUtil {
    val token: String
        get() = SharedPreferenceStorage.sessionToken ?: ""

    private var tourist: Boolean
        get() = AppSettings.isTourist
        set(value) {
            AppSettings.isTourist = value
        }

    fun isLogin(): Boolean = token.isNotBlank()

    fun isTourist(): Boolean = !isLogin() && tourist

    /**
     * Drops the session (token, user and signing key). With route true the flavor's logout page
     * opens afterwards (sign-in or home, per region).
     */
    fun logout(route: Boolean = true) {
        SharedPreferenceStorage.sessionToken = ""
        SharedPreferenceStorage.userCode = ""
        SharedPreferenceStorage.secretKey = ""
        AppSettings.userId = ""
        AppSettings.secretKey = ""
        AppSettings.isLoginSucceed = false
        if (route) localFlavor.route.logout()
    }
}
