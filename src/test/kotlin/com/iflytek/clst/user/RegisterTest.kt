/*
 * Registers by phone. askCodeFor opens the register page through KRouter.goRegister, types the
 * number and submits; the server records a code for a free number and refuses a taken one. The
 * code is read from accounts.codes and the password page follows. The test then checks the
 * sign-in, the password stored on the server, and that both sign-up pages have closed; it logs out
 * afterwards.
 */
package com.iflytek.clst.user

import android.os.Looper
import com.iflytek.clst.AppTest
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Accounts
import java.time.Duration

/** Job 4: register by phone with a code (/user_a/register), then a password. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {
    private val accounts get() = Accounts.of(server)

    @After
    fun signOut() = UserUtil.logout(false)

    private fun askCodeFor(phone: String) {
        KRouter.goRegister()
        host.settle()
        assertTrue(host.screen(), host.top is UserRegisterActivity)
        host.type("#accountEt", phone)
        host.tap("#submitBtn")
    }

    @Test
    fun registerByPhoneWithACode() {
        askCodeFor("13800000091")
        assertTrue(host.screen(), host.top is UserVerifyCodeActivity)
        host.type("#code_et", accounts.codes["13800000091"]!!)
        // The code page's submit ignores early taps, so three seconds pass on the main looper
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A correct code leads to the password page, whose two fields are typed next.
        host.tap("#submit_btn")
        host.type("#password_et", "abc123")
        host.type("#password_et2", "abc123")
        host.tap("#submit_btn")
        assertTrue(ShadowToast.getTextOfLatestToast() ?: host.screen(), UserUtil.isLogin())
        assertEquals("abc123", accounts.byLogin("13800000091")!!.password)
        // The sign-up's pages close once the home opens.
        waitFor { host.stack.none { it.get() is UserRegisterActivity || it.get() is UserVerifyCodeActivity } }
        assertTrue(host.screen(), host.stack.none { it.get() is UserRegisterActivity || it.get() is UserVerifyCodeActivity })
    }

    @Test
    fun aTakenNumberGetsNoCode() {
        // Creating the account first makes the number taken, so the server refuses it: a toast, no
        // code and no sign-in.
        accounts.create("13800000092", "abc123")
        askCodeFor("13800000092")
        assertEquals("account exists", ShadowToast.getTextOfLatestToast())
        assertNull(accounts.codes["13800000092"])
        assertFalse(UserUtil.isLogin())
    }
}
