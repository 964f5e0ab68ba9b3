package com.iflytek.clst.korean

import android.widget.TextView
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_ko.main.level.KoLevelTestActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** Job 1 in the Korea region: a user who was never tested is sent from the main screen to the level test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaNewUserTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.newuser@example.com")

    @Test
    fun aNewUserIsSentToTheLevelTest() {
        launch()
        waitFor { host.top is KoLevelTestActivity }
        assertTrue(host.screen(), host.top is KoLevelTestActivity && host.find("#start_test_tv") != null)
    }
}
