/*
 * Covers deactivation from the remind page through the password confirmation, once with the right
 * password and once with a wrong one, plus the static info page. Each signed-in case creates its
 * own login through signIn.
 */
package com.iflytek.clst.usersetting

import com.iflytek.clst.component_main.usersetting.v2.deactivate.DeactivateAccountActivity
import com.iflytek.clst.user.logoff.LogoffConfirmActivity
import com.iflytek.clst.user.logoff.LogoffRemindActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.routeTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 11: deactivate the account. */
@RunWith(RobolectricTestRunner::class)
class DeactivateTest : SettingsTestBase() {

    /**
     * Walks the remind page, continue, password entry, submit, then the dialog's positive button.
     * Only the two page checks assert, so a missed tap shows up in the caller's checks.
     */
    private fun confirmWith(password: String) {
        routeTo("/user/logoff/remind")
        host.settle()
        assertTrue(host.screen(), host.top is LogoffRemindActivity)
        host.tap("#continueBtn")
        assertTrue(host.screen(), host.top is LogoffConfirmActivity)
        host.type("#passwordContentEt", password)
        host.tap("#submitBtn")
        host.tap("#md_button_positive")
    }

    @Test
    fun deactivateAccount() {
        val account = signIn("13800000031", "abc123")
        confirmWith("abc123")
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertTrue(account.deleted)
        // Deactivation empties the stored session token, and the server no longer finds the login.
        assertEquals("", SharedPreferenceStorage.sessionToken)
        assertEquals(null, accounts.byLogin("13800000031"))
    }

    @Test
    fun wrongPasswordKeepsTheAccount() {
        val account = signIn("13800000032", "abc123")
        confirmWith("abc999")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(account.deleted)
        assertTrue(host.top is LogoffConfirmActivity)
    }

    @Test
    fun deactivationInfoPageNamesTheContact() {
        host.launch(DeactivateAccountActivity::class.java)
        // Runs without signing in; the page only has to show the contact address.
        assertNotNull(host.screen(), host.find("support@localhost.test"))
    }
}
