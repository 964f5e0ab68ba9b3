package com.iflytek.clst.textbook

import android.content.Intent
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.HomeworkApi

/** Homework 101's third topic, "HSK 1 listening" (own class: its package download needs the app started). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HomeworkListeningTopicTest : AppTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the detail list shows all its topics
    fun answerTheListeningTopic() {
        val token = tokenOf("hw-listening-student")
        UserUtil.login(token)
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/homework_f/homework"))
        waitFor { host.find("第一课《你好》课后作业") != null }
        assertTrue(host.tap("第一课《你好》课后作业"))
        waitFor { host.top is HwPreviewDetailActivity && host.find("HSK 1 listening") != null }
        assertTrue(host.tap("HSK 1 listening"))
        // Its questions open in the answer screen; one of three answered wrong.
        answerInTurn("TbAnswerActivity", "A. Hello", "A. Sorry", "B. Thank you")
        waitFor { HomeworkApi.current.user(token).scores.containsKey(1013) }
        assertEquals(66, HomeworkApi.current.user(token).scores[1013])
    }
}
