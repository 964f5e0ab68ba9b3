package com.iflytek.clst.user

import com.iflytek.clst.JapanTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.user.login.UserLoginActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 2 in Japan: the log-in asks for the privacy terms once; agreeing logs in (the SDKs set up at start stay as they are). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class JapanLoginTest : JapanTest() {
    @Test
    fun logInAfterAgreeingToThePrivacyTerms() {
        host.launch(SplashActivity2::class.java)
        assertTrue(host.screen(), host.top is UserLoginActivity)
        host.type("#accountEt", "student@class.test")
        host.type("#passwordEt", "abc123")
        host.tap("#readIv")
        host.tap("#loginBtn")
        host.tap("#read_iv")
        host.tap("#negativeTv")
        waitFor { UserUtil.isLogin() }
        assertTrue(host.screen(), UserUtil.isLogin())
    }
}
