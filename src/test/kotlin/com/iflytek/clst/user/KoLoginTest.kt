/*
 * Logs in on the Korea region's page. After the splash and the terms, the test opens
 * KoUserLoginActivity itself, fills the fields, ticks both agreement boxes and taps #loginTv. It
 * then checks the sign-in, that the server recorded AdultType.Adult's value for the new account's
 * id, and that this page instance has left the stack.
 */
package com.iflytek.clst.user

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.user.login.KoUserLoginActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.AccountApi
import server.Accounts

/** Job 2 in the Korea region: KoUserLoginActivity logs in, declares the user adult, asks the guide state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoLoginTest : KoreaTest() {
    @Test
    fun logInWithAccountAndPassword() {
        val user = Accounts.of(server).create("ko.learner@example.com", "abc123")
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        host.launch(KoUserLoginActivity::class.java)
        // Kept so that the later checks compare this very page by identity rather than by class.
        val page = host.top
        host.type("#accountEt", "ko.learner@example.com")
        host.type("#passwordEt", "abc123")
        host.tap("#readIv")
        host.tap("#readIv2")
        host.tap("#loginTv")
        assertTrue(ShadowToast.getTextOfLatestToast() ?: host.screen(), UserUtil.isLogin())
        assertEquals(AdultType.Adult.value, AccountApi.of(server).adultTypes[user.id])
        waitFor { host.stack.none { it.get() === page } }
        assertTrue(host.screen(), host.stack.none { it.get() === page })
    }
}
