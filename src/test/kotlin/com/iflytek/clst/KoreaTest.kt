package com.iflytek.clst

import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import server.Accounts
import server.KoreanApi

/** Tests in the Korea region (driver.region "ko" for the whole class); each test signs in its own account. */
abstract class KoreaTest : AppTest() {
    protected lateinit var token: String

    /** Creates the account [email] on the stub server and signs the app in with it. */
    protected fun signIn(email: String) {
        val accounts = Accounts.of(server)
        token = accounts.issueToken(accounts.create(email, "abc123"))
        KoreanApi.current.user(token).freshManGuide = 1 // through the newcomer wizard
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    /** Starts the app from its launcher, accepts the terms, and runs until KoMainActivity is open. */
    protected fun launch() {
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        waitFor { host.stack.any { it.get() is KoMainActivity } }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun korea() { System.setProperty("driver.region", "ko") }

        @AfterClass @JvmStatic
        fun clearRegion() { System.clearProperty("driver.region") }
    }
}
