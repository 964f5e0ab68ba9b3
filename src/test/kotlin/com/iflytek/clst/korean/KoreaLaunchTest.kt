package com.iflytek.clst.korean

import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts
import server.LevelApi

/** Job 1 in the Korea region: the launch reaches KoMainActivity (home, textbook, cloud classroom, mine tabs). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaLaunchTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun korea() { System.setProperty("driver.region", "ko") }

        @AfterClass @JvmStatic
        fun clear() { System.clearProperty("driver.region") }
    }

    private lateinit var token: String

    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        token = accounts.issueToken(accounts.create("ko.main@example.com", "abc123"))
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            host.settle(500)
        }
    }

    private fun launch() {
        host.launch(SplashActivity2::class.java)
        host.tap("#read_iv"); host.tap("#read_iv2"); host.tap("同意")
        waitFor { host.stack.any { it.get() is KoMainActivity } }
    }

    @Test
    fun theLaunchReachesTheKoreanMainScreen() {
        LevelApi.current.user(token).level = 2
        launch()
        waitFor { host.top is KoMainActivity && host.find("#bottom_tab") != null }
        val tabs = host.all(host.find("#bottom_tab")!!).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
        assertEquals(host.screen(), listOf("首页", "教材", "云课堂", "我的"), tabs)
        // The mine tab shows the user's level from the level server.
        assertTrue(host.tap("我的"))
        waitFor { host.find("HSK2") != null }
        assertTrue(host.screen(), host.find("#level_name_tv").let { (it as TextView).text.toString() == "HSK2" })
    }
}
