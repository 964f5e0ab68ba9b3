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

    private var touristFlag: Boolean
        get() = AppSettings.isTourist
        set(value) {
            AppSettings.isTourist = value
        }

    fun isLogin(): Boolean = token.isNotBlank()

    fun isTourist(): Boolean = !isLogin() && touristFlag

    @get:JvmName("touristNow")
    val isTourist: Boolean get() = isTourist()

    @get:JvmName("loginNow")
    val isLogin: Boolean get() = isLogin()

    fun setTourist(value: Boolean) {
        touristFlag = value
    }

    /**
     * For screens that need a user: one who is neither signed in nor a guest is sent to sign-in.
     */
    fun checkToLogin() {
        if (!isLogin() && !isTourist()) com.iflytek.library_business.router.KRouter.goLogin()
    }

    /**
     * Keeps the membership the server answered: member type, its expiry, user kind, and the end of
     * free VIP time from ads with the server's clock (system_timestamp, ms as text) it is measured on.
     */
    fun setVipInfo(memberType: Int, memberExpireTime: Long, bcUser: Int, adRewardExpireTime: Long, systemTimestamp: String) {
        AppSettings.vip_member_type = memberType
        AppSettings.vip_expire_time = memberExpireTime
        AppSettings.vip_b_c_user = bcUser
        AppSettings.ad_reward_expired_time = adRewardExpireTime
        AppSettings.system_time = systemTimestamp.toLongOrNull() ?: 0L
    }

    /** Starts a session with the token the server issued at sign-in or sign-up. */
    fun login(token: String) {
        SharedPreferenceStorage.sessionToken = token
        AppSettings.isLoginSucceed = true
        touristFlag = false
    }

    /**
     * Drops the session (token, user, signing key and the user's HSK level). With route true the flavor's logout page
     * opens afterwards (sign-in or home, per region).
     */
    fun logout(route: Boolean = true) {
        SharedPreferenceStorage.sessionToken = ""
        SharedPreferenceStorage.userCode = ""
        SharedPreferenceStorage.secretKey = ""
        AppSettings.userId = ""
        AppSettings.secretKey = ""
        AppSettings.mock_level_id = ""
        AppSettings.mock_level_name = ""
        AppSettings.isLoginSucceed = false
        if (route) localFlavor.route.logout()
    }

    /** Drops the session and opens the sign-in page. */
    fun logoutToLogin() {
        logout(false)
        com.iflytek.library_business.router.KRouter.goLogin(false)
    }
}
