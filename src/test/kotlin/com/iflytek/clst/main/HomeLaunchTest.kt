package com.iflytek.clst.main

import android.widget.TextView
import com.iflytek.clst.ChinaTest
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.HomepageActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import host.composeTap
import host.composeTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.HomeApi

/** Job 1: in China the launch (privacy consent, server notice) reaches HomepageActivity with its tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HomeLaunchTest : ChinaTest() {

    @Test
    fun theLaunchReachesTheChinaHome() {
        // A student who signed in before and has an HSK level.
        signInWithHsk1("student1")

        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        val home = host.top as HomepageActivity
        val titles = (0 until home.bindingView.tabTl.tabCount).map {
            home.bindingView.tabTl.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title_tv).text.toString()
        }
        assertTrue(titles.toString(), titles.contains("首页") && titles.contains("我的"))
        // The home stores the evaluation engine's address for its pages (the AI Q&A tab's evaluation).
        waitFor { SharedPreferenceStorage.evaluateEngineWssUrl.orEmpty().endsWith("/evaluate") }
        assertTrue(SharedPreferenceStorage.evaluateEngineWssUrl.orEmpty().endsWith("/evaluate"))
    }

    @Test
    fun theHomeShowsTheLevelTheAccountKeepsOnTheServer() {
        // The account picked HSK3 in an earlier session; this device last showed HSK1.
        signInWithHsk1("student2")
        HomeApi.current.user(SharedPreferenceStorage.sessionToken).hskLevelName = "HSK3"
        SharedPreferenceStorage.sessionToken = tokenOf("student2")
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        waitFor { host.composeTexts().contains("HSK3") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("HSK3"))
    }

    @Test
    fun theExamTabShowsTheLevelPickedOnTheHome() {
        SharedPreferenceStorage.sessionToken = tokenOf("student5")
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        // The membership offer comes 2 s after the home opens, over the service notice.
        waitFor { host.composeTexts().contains("Unlock all courses") }
        closeHomeDialogs()
        assertTrue(host.composeTap("HSK level"))
        assertTrue(host.composeTexts().toString(), host.composeTap("HSK1"))
        assertTrue(host.screen(), host.tap("考试"))
        waitFor { host.find("HSK 1 Mock Paper 1") != null }
        assertTrue(host.screen(), host.find("HSK 1 Mock Paper 2") != null)
    }

    @Test
    fun theLevelPickedInTheExamTabIsTheOneTheNextLogInBringsBack() {
        signInWithHsk1("13800001566")
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        waitFor { host.composeTexts().contains("Unlock all courses") }
        closeHomeDialogs()
        assertTrue(host.screen(), host.tap("考试"))
        assertTrue(host.screen(), host.tap("#hsk_switch"))
        waitFor { host.find("HSK3") != null }
        assertTrue(host.screen(), host.tap("HSK3") && host.tap("#submit_btn"))
        // Logs out and in again: the home shows HSK3.
        assertTrue(host.tap("我的"))
        repeat(3) { host.scroll("消息", down = true) }
        assertTrue(host.screen(), host.tap("设置") && host.tap("退出登录") && host.tap("确定"))
        assertTrue(host.screen(), host.type("#accountEt", "13800001566") && host.type("#passwordEt", "pass1234") &&
            host.tap("#readIv") && host.tap("#readIv2") && host.tap("#loginBtn"))
        closeHomeDialogs()
        waitFor { host.composeTexts().contains("HSK3") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("HSK3"))
    }

    @Test
    fun anAccountSignedInAfterAnotherHasNoneOfItsLevel() {
        // student3 chose HSK1 on this device and logs out; student4, with no level, signs in.
        signInWithHsk1("student3")
        UserUtil.logout(false)
        SharedPreferenceStorage.sessionToken = tokenOf("student4")
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        waitFor { host.composeTexts().contains("HSK level") }
        host.settle()
        assertFalse(host.composeTexts().toString(), host.composeTexts().contains("HSK1"))
        assertEquals("", HomeApi.current.user(SharedPreferenceStorage.sessionToken).hskLevelName)
    }

    @Test
    fun chinasUpdateDownloadsThePublishedPackage() {
        System.setProperty("clst.server.latest_build", "2026010101")
        try {
            host.launch(SplashActivity2::class.java)
            assertTrue(acceptTerms())
            assertTrue(host.screen(), host.tap("#update_confirm_btn"))
        } finally {
            System.clearProperty("clst.server.latest_build")
        }
        // The device's download manager fetched the package that the start-up answer names.
        val apk = java.io.File(host.top!!.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "clst-3.3.0.21.apk")
        assertTrue(java.util.zip.ZipFile(apk).use { it.getEntry("version.txt") != null })
    }
}
