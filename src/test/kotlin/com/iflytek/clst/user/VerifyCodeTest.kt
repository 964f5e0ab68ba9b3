package com.iflytek.clst.user

import android.content.Intent
import com.iflytek.clst.AppTest
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowToast
import server.AccountApi
import server.Accounts

/** Job 7: verify the signed-in user's e-mail with a code sent there (the code screen /user_a/verifycode). */
@RunWith(RobolectricTestRunner::class)
class VerifyCodeTest : AppTest() {
    private val accounts get() = Accounts.of(server)

    @After
    fun signOut() = UserUtil.logout(false)

    /** A signed-in user with [email], on the code screen as the settings page opens it. */
    private fun openVerifyEmail(email: String): Accounts.Account {
        val user = accounts.create(email, "secret12")
        SharedPreferenceStorage.sessionToken = accounts.issueToken(user)
        AppSettings.userEmail = email
        val intent = Intent(RuntimeEnvironment.getApplication(), UserVerifyCodeActivity::class.java)
            .putExtra("KEY_ACCOUNT", email)
            .putExtra("KEY_ACCOUNT_MODE", "email")
            .putExtra("KEY_CODE_TYPE", "binding_email")
        host.launch(UserVerifyCodeActivity::class.java, intent)
        assertTrue(host.find("验证邮箱") != null)
        return user
    }

    /** The page's buttons ignore taps in their first seconds (double-tap guard): let time pass. */
    private fun tapLater(key: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(key, host.tap(key))
    }

    /** The code the server sent to [target] (printed to its log), once the request got there. */
    private fun sentCode(target: String): String {
        repeat(10) { accounts.codes[target]?.let { return it }; host.settle(1000) }
        error("no code sent: ${ShadowToast.getTextOfLatestToast()}")
    }

    @Test
    fun verifyEmail() {
        val user = openVerifyEmail("verify.me@example.com")
        tapLater("#code_status_tv")
        val code = sentCode("verify.me@example.com")
        host.type("#code_et", code)
        tapLater("#submit_btn")
        assertTrue(ShadowToast.showedToast("邮箱已验证"))
        assertTrue(user.id in AccountApi.of(server).verifiedEmails)
        assertEquals(1, AppSettings.userEmailAuth)
        assertTrue(host.stack.isEmpty())
    }

    @Test
    fun aWrongCodeIsRefused() {
        val user = openVerifyEmail("verify.other@example.com")
        tapLater("#code_status_tv")
        val code = sentCode("verify.other@example.com")
        host.type("#code_et", if (code == "000000") "111111" else "000000")
        tapLater("#submit_btn")
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast())
        assertFalse(user.id in AccountApi.of(server).verifiedEmails)
        assertTrue(host.top is UserVerifyCodeActivity)
    }
}
