package com.iflytek.clst.vip

import com.iflytek.clst.OverseaTest
import com.iflytek.clst.component_main.homepage.WebViewActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import host.composeTap
import host.composeTexts
import host.composeTouch
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts
import server.HomeApi

/** Job 16 oversea: the 7-day VIP gift (Get7DayVipDialog) offered on the home once the app was used long enough. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class OverseaGiftTest : OverseaTest() {
    @Test
    fun theSevenDayGift() {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create("gift@example.com", "abc123"))
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
        // The gift is switched on, offered from the first use-time count on (receive_time 0 minutes).
        val survey = server.baseUrl() + "survey"
        HomeApi.current.setSystemConfig("question-vip", """{"switch":true,"receive_time":0,"question_default":"$survey"}""")

        host.launch(SplashActivity2::class.java)
        repeat(2) { waitFor { host.composeTexts().any { it.contains("7 days of VIP") } } }
        val touched = host.composeTouch("Get it now")
        // The membership offer, when shown over it, takes the touch: it is closed first.
        if (touched == "covered by a dialog") host.back()
        assertTrue(host.composeTexts().toString(), touched == null || host.composeTap("Get it now"))
        assertTrue(host.screen(), host.top is WebViewActivity)
        assertEquals(survey, host.top!!.intent.getStringExtra("url"))
    }
}
