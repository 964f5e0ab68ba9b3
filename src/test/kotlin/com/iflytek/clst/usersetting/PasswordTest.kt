/*
 * Changes the password through three pages: PasswordResetV2Activity reached by route, the older
 * UserResetPasswordActivity, and MailResetPasswordActivity with a mail code. Change tests check
 * the server account's password and that the session ends. Refusal tests check the toast, and that
 * both the password and the page stay.
 */
package com.iflytek.clst.usersetting

import com.iflytek.clst.component_main.usersetting.edit.MailResetPasswordActivity
import com.iflytek.clst.component_main.usersetting.edit.PasswordResetV2Activity
import com.iflytek.clst.user.UserResetPasswordActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.routeTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 6: change the password (with the current one, or by a code sent to the mail address). */
@RunWith(RobolectricTestRunner::class)
class PasswordTest : SettingsTestBase() {

    /**
     * again defaults to new, so a caller only passes it to make the two entries differ.
     */
    private fun openAndFill(old: String, new: String, again: String = new) {
        routeTo("/main_a/reset_pwd")
        host.settle()
        assertTrue(host.screen(), host.top is PasswordResetV2Activity)
        host.type("#oldPwdEt", old)
        host.type("#pwdEt", new)
        host.type("#pwdAgainEt", again)
        host.tap("#finishBtn")
    }

    @Test
    fun changePassword() {
        val account = signIn("13800000001", "abc123")
        // The token is read before the change so the server can be asked about it afterwards.
        val token = SharedPreferenceStorage.sessionToken
        openAndFill("abc123", "xyz789")
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals("xyz789", account.password)
        // The session ends on both sides.
        assertNull(accounts.byToken(token))
        assertEquals("", SharedPreferenceStorage.sessionToken)
    }

    @Test
    fun wrongCurrentPasswordIsRefused() {
        val account = signIn("13800000002", "abc123")
        openAndFill("abc999", "xyz789")
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("abc123", account.password)
        assertTrue(host.top is PasswordResetV2Activity)
    }

    @Test
    fun newPasswordIsCheckedBeforeSending() {
        val account = signIn("13800000003", "abc123")
        openAndFill("abc123", "xyz789", "xyz788")
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        // abcdefg has seven letters and no digit, so it breaks the letters-and-digits rule even
        // though the two entries now match.
        host.type("#pwdEt", "abcdefg")
        host.type("#pwdAgainEt", "abcdefg")
        host.tap("#finishBtn")
        assertEquals("密码需为6-20位，且同时包含字母和数字", ShadowToast.getTextOfLatestToast())
        // abc123 passes the format check but equals the current password, which is the last check
        // in the order.
        host.type("#pwdEt", "abc123")
        host.type("#pwdAgainEt", "abc123")
        host.tap("#finishBtn")
        assertEquals("新密码不能与当前密码相同", ShadowToast.getTextOfLatestToast())
        // After all three refusals the account still has its first password.
        assertEquals("abc123", account.password)
    }

    @Test
    fun changePasswordOnTheUserPage() {
        val account = signIn("13800000004", "abc123")
        host.launch(UserResetPasswordActivity::class.java)
        host.type("#oldPwdEt", "abc123")
        host.type("#pwdEt", "xyz789")
        host.type("#pwdAgainEt", "xyz789")
        host.tap("#finishBtn")
        assertEquals("xyz789", account.password)
        assertEquals("", SharedPreferenceStorage.sessionToken)
    }

    @Test
    fun resetPasswordByMailCode() {
        // No sign-in here: the mail reset works for an account that only exists on the server.
        val account = accounts.create("learner@example.test", "abc123")
        host.launch(MailResetPasswordActivity::class.java)
        host.type("#mainEt", "learner@example.test")
        host.tap("#sendBtn")
        assertEquals("验证码已发送到您的邮箱", ShadowToast.getTextOfLatestToast())
        // The server keeps each sent code under its address, and !! fails here if none was sent.
        val code = accounts.codes["learner@example.test"]!!
        // If the sent code is 000000 the test types 111111, otherwise 000000, so the typed code
        // always differs from the real one.
        host.type("#identifyEt", if (code == "000000") "111111" else "000000")
        host.type("#pwdEt", "new1234")
        host.type("#pwdAgainEt", "new1234")
        host.tap("#sendBtn")
        // A wrong code is refused by the server; the page stays for another try.
        assertEquals("abc123", account.password)
        assertTrue(host.top is MailResetPasswordActivity)
        host.type("#identifyEt", code)
        host.tap("#sendBtn")
        assertTrue(ShadowToast.showedToast("密码修改成功"))
        assertEquals("new1234", account.password)
        assertTrue(host.stack.none { it.get() is MailResetPasswordActivity })
    }
}
