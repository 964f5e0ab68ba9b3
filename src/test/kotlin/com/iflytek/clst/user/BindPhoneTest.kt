/*
 * Binds a phone number to an account that is already signed in. signedIn creates the account on
 * the server's Accounts and stores an issued token as the session token, so no log-in screen is
 * passed. The bind test types the number, reads the code the server recorded in accounts.codes,
 * lets three seconds pass on the main looper and submits. It then checks the toast, the closed
 * pages, and the number on both the server account and AppSettings.
 */
package com.iflytek.clst.user

import android.os.Looper
import com.iflytek.clst.AppTest
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Accounts
import java.time.Duration

/** Job 7: bind a phone number to the signed-in account with an SMS code. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest : AppTest() {
    private val accounts get() = Accounts.of(server)

    @After
    fun signOut() = UserUtil.logout(false)

    private fun signedIn(email: String): Accounts.Account = accounts.create(email, "abc123").also {
        SharedPreferenceStorage.sessionToken = accounts.issueToken(it)
    }

    @Test
    fun bindAPhone() {
        val user = signedIn("phone.less@example.com")
        host.launch(UserBindPhoneActivity::class.java)
        host.type("#accountEt", "13800000081")
        host.tap("#submitBtn")
        assertTrue(host.screen(), host.top is UserVerifyCodeActivity)
        host.type("#code_et", accounts.codes["13800000081"]!!)
        // The code page's submit ignores taps in its first seconds; idling the main looper's clock
        // for 3 s gets past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        host.tap("#submit_btn")
        // The user is told, and the binding pages close (here the app then goes to the background).
        assertTrue(ShadowToast.showedToast("手机号已绑定"))
        assertTrue(host.stack.none { it.get() is UserBindPhoneActivity || it.get() is UserVerifyCodeActivity })
        assertEquals("13800000081", user.phone)
        assertEquals("13800000081", AppSettings.userTel)
    }

    @Test
    fun aNumberIsCheckedBeforeACodeIsSent() {
        signedIn("phone.less2@example.com")
        host.launch(UserBindPhoneActivity::class.java)
        // "12ab" is not a phone number, so no code is asked for and the bind page stays on top.
        host.type("#accountEt", "12ab")
        host.tap("#submitBtn")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is UserBindPhoneActivity)
    }
}
