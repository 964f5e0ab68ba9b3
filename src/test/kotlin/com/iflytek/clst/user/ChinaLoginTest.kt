/*
 * Logs in through the app's start in the China region. logIn launches SplashActivity2, accepts the
 * terms and expects the log-in page because nobody is signed in. It then types the account and
 * password, ticks both agreement boxes and taps log-in. Accounts are created on the server's
 * Accounts first, except the class student that the server already holds. Results are read from
 * UserUtil, AppSettings, StudentPermissionManager, the latest toast and the activity stack, and
 * each test logs out afterwards.
 */
package com.iflytek.clst.user

import com.iflytek.clst.ChinaTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.user.login.UserLoginActivity
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import host.composeTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.Accounts

/** Job 2 in the China region: log in with account and password on UserLoginActivity (/user_a/login). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class ChinaLoginTest : ChinaTest() {

    private val accounts get() = Accounts.of(server)

    @After
    fun signOut() = UserUtil.logout(false)

    private fun logIn(account: String, password: String) {
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        // Signed out, the start itself opens the log-in page (/user_a/login): the user logs in there.
        assertTrue(host.screen(), host.top is UserLoginActivity)
        host.type("#accountEt", account)
        host.type("#passwordEt", password)
        // Ticking both boxes first keeps the agreement dialog from opening; the recreate test
        // leaves them unticked to get the dialog.
        host.tap("#readIv")
        host.tap("#readIv2")
        host.tap("#loginBtn")
    }

    @Test
    fun logInWithAccountAndPassword() {
        accounts.create("13800000061", "abc123")
        logIn("13800000061", "abc123")
        // The latest toast, or the screen dump when there is none, becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast() ?: host.screen(), UserUtil.isLogin())
        assertTrue(host.screen(), host.stack.none { it.get() is UserLoginActivity })
    }

    @Test
    fun theSeededClassStudentGetsItsClassModules() {
        logIn("student@class.test", "abc123")
        // The class data arrives after the log-in; once team_id is set, the module checks below
        // can be read.
        waitFor { AppSettings.team_id.isNotEmpty() }
        assertTrue(StudentPermissionManager.hasHomework() && StudentPermissionManager.hasLive() && StudentPermissionManager.hasClassPractice())
        // vip_b_c_user, mapped through UserTypes.from, must give BUser for the class student.
        assertEquals(UserTypes.BUser, UserTypes.from(AppSettings.vip_b_c_user))
    }

    @Test
    fun anAccountWithNoPhoneBindsOneAfterTheLogIn() {
        accounts.create("no.phone@example.com", "abc123")
        logIn("no.phone@example.com", "abc123")
        waitFor { host.top is UserBindPhoneActivity }
        assertTrue(host.screen(), host.top is UserBindPhoneActivity && UserUtil.isLogin())
    }

    @Test
    fun theAgreementDialogRecreatedWithThePageClosesAndTheNextTapAsksAgain() {
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        host.type("#accountEt", "13800000063")
        host.type("#passwordEt", "abc123")
        // The boxes were not ticked, so this tap opens the agreement dialog, which is found by its
        // Compose text.
        assertTrue(host.screen(), host.tap("#loginBtn"))
        assertTrue(host.composeTexts().toString(), "《用户协议》" in host.composeTexts().joinToString())
        // The page is recreated (a rotation): the re-created dialog has lost its links and buttons, so it closes.
        host.top!!.recreate()
        host.settle()
        assertTrue(host.screen(), host.composeTexts().none { it.contains("请阅读并同意以下条款") })
        // The log-in button asks again, with the links.
        assertTrue(host.screen(), host.tap("#loginBtn"))
        assertTrue(host.composeTexts().toString(), "《用户协议》" in host.composeTexts().joinToString())
    }

    @Test
    fun aWrongPasswordIsRefused() {
        accounts.create("13800000062", "abc123")
        // The account exists with abc123, so abc999 makes the server refuse. The log-in page stays
        // and nobody is signed in.
        logIn("13800000062", "abc999")
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())
        assertTrue(host.top is UserLoginActivity)
    }
}
