/*
 * Resets a password through the forgot-password route. askCodeFor opens the page with
 * KRouter.gotoForgetPwd, types the phone and submits, and the server either records a code in
 * accounts.codes or refuses. With a code, the flow moves through the code page to the set-password
 * page. The checks read the toast and the password on the server's account object.
 */
package com.iflytek.clst.user

import android.os.Looper
import com.iflytek.clst.AppTest
import com.iflytek.library_business.router.KRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Accounts
import java.time.Duration

/** Job 5: reset a forgotten password with a code sent by SMS (the login page's "forgot password"). */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest : AppTest() {
    private val accounts get() = Accounts.of(server)

    private fun askCodeFor(phone: String) {
        KRouter.gotoForgetPwd()
        // settle lets the routed activity come up so that the top-of-stack check sees it.
        host.settle()
        assertTrue(host.screen(), host.top is UserForgetPswActivity)
        host.type("#accountEt", phone)
        host.tap("#submitBtn")
    }

    /** The code page's buttons ignore taps in their first seconds (double-tap guard): let time pass. */
    private fun tapLater(key: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(key, host.tap(key))
    }

    @Test
    fun resetAForgottenPasswordBySmsCode() {
        val user = accounts.create("13800000071", "abc123")
        askCodeFor("13800000071")
        waitFor { host.top is UserVerifyCodeActivity }
        assertTrue(host.screen(), host.top is UserVerifyCodeActivity)
        host.type("#code_et", accounts.codes["13800000071"]!!)
        tapLater("#submit_btn")
        assertTrue(host.screen(), host.top is UserSetPasswordActivity)
        host.type("#password_et", "new123")
        host.type("#password_et2", "new123")
        host.tap("#submit_btn")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast())
        // user is the account that create returned, and the reset shows on it as new123.
        assertEquals("new123", user.password)
    }

    @Test
    fun anUnknownAccountGetsNoCode() {
        askCodeFor("13800000079")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no such account", ShadowToast.getTextOfLatestToast())
        // No code is recorded for an unknown number, and the forget page stays on top.
        assertNull(accounts.codes["13800000079"])
        assertTrue(host.top is UserForgetPswActivity)
    }
}
