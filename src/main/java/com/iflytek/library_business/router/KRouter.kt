package com.iflytek.library_business.router

import androidx.core.os.bundleOf
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.utils.routeTo

/**
 * App-wide navigation to the pages every module needs; the target pages come from the flavor's
 * Route, so each region opens its own login and home pages.
 */
object KRouter {
    /**
     * Opens the sign-in page. cancelable false asks it not to let the user back out (read as
     * "KEY_CANCELABLE" by the login pages that support it).
     */
    fun goLogin(cancelable: Boolean = true) {
        localFlavor.route.openSignIn(bundleOf("KEY_CANCELABLE" to cancelable))
    }

    /**
     * Opens the home page; requireLogin asks it to show the sign-in page at once.
     */
    fun goMain(requireLogin: Boolean = false) {
        localFlavor.route.openHomePage(requireLogin)
    }

    /** Opens the signed-in user's card (account details). */
    fun goPersonCenter() {
        routeTo("/main_a/user_card")
    }

    /** Opens the VIP purchase page on the combo [hskTestMonthlyPaper] when one is named. */
    fun goProductDetailWithType(hskTestMonthlyPaper: String = "") {
        routeTo("/user_a/vip") {
            if (hskTestMonthlyPaper.isNotEmpty()) putString("combo_code", hskTestMonthlyPaper)
        }
    }

    /** Opens the VIP purchase page (combos and payment). */
    fun goVip() {
        routeTo("/user_a/vip")
    }

    /** Opens the register page (phone or e-mail with a code). */
    fun goRegister() {
        routeTo("/user_a/register")
    }

    /** Opens the forgotten-password page: a code by SMS or e-mail, then a new password. */
    fun gotoForgetPwd() {
        routeTo("/user_a/forget_pwd")
    }

    /**
     * Korea: the account check before signing up (false) or setting a forgotten password (true),
     * done with a code sent to the account on the register / forgotten-password pages.
     */
    fun goKIdentity(forgetPassword: Boolean) {
        if (forgetPassword) gotoForgetPwd() else goRegister()
    }

    /** Korea: the level test intro page; [from] names the page that opens it ("login", "home"). */
    fun goLevelTest(from: String) {
        routeTo("/ko_a/level_test") { putString("KEY_FROM_PAGE", from) }
    }

    /** Korea: the newcomer guide (level wizard); [from] names the page that opens it. */
    fun goKoWizard(from: String) {
        routeTo("/ko_a/wizard") { putString("KEY_FROM_PAGE", from) }
    }

    /** A third-party (Google/Facebook) account that signs up: its e-mail, open id, type and token. */
    data class LoginParams(val email: String, val openId: String, val type: String, val token: String)
}
