package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_main.msg.MsgActivity
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** The Korean mine tab: its message entry (/ko_a/message) opens the user's messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreanMineTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.mine@example.com")

    @Test
    fun theMineTabOpensTheMessages() {
        // A user with a level (an untested one is sent to the level test first).
        LevelApi.current.user(token).level = 2
        launch()
        waitFor { host.top is KoMainActivity && host.find("#bottom_tab") != null }
        assertTrue(host.tap("我的"))
        waitFor { host.find("#message_root") != null }
        assertTrue(host.screen(), host.tap("#message_root"))
        waitFor { host.top is MsgActivity && host.screen().contains("模考通知") }
        assertTrue(host.screen(), host.top is MsgActivity && host.screen().contains("模考通知"))
    }
}
