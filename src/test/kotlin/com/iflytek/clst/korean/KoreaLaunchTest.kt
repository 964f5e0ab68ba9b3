package com.iflytek.clst.korean

import android.widget.TextView
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** Job 1 in the Korea region: the launch reaches KoMainActivity (home, textbook, cloud classroom, mine tabs). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaLaunchTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.main@example.com")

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
