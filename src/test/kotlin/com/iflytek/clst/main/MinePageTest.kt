package com.iflytek.clst.main

import com.iflytek.clst.ChinaTest
import com.iflytek.clst.component_ko.ui.learningrecord.LearningRecordActivity
import com.iflytek.clst.component_main.homepage.HomepageActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import host.DriverApp
import host.composeTexts
import host.composeTap
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.list.HSKRecordActivity
import com.iflytek.library_business.utils.routeTo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 41 from the China home: the Mine tab (the compose mine page) opens the learning record; its abilities follow a handed-in paper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MinePageTest : ChinaTest() {

    private val noAbility = "还没有能力数据，去做练习吧"

    /** Signs [login] in, starts the app and selects the home's last tab (Mine); the home's tabs. */
    private fun openMine(login: String) = signInWithHsk1(login).let {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        closeHomeDialogs()
        (host.top as HomepageActivity).bindingView.tabTl.apply { getTabAt(tabCount - 1)!!.select() }
    }

    @Test
    fun theMineTabOpensTheLearningRecord() {
        val tabs = openMine("mine.student")
        waitFor { host.composeTexts().contains("薄弱项分析") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("学习记录", "薄弱项分析", "设置", noAbility)))
        // A paper handed in while another tab shows (HSK1, nothing answered: listening and reading 0%) counts when Mine shows again.
        tabs.getTabAt(0)!!.select()
        host.settle()
        runBlocking { ExamRepository().run { assertTrue(submitPaper("1101", initPaper("1101")!!.examination_id)) } }
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        waitFor { noAbility !in host.composeTexts() }
        assertFalse(host.composeTexts().toString(), noAbility in host.composeTexts())

        assertTrue(host.composeTap("学习记录"))
        waitFor { host.top is LearningRecordActivity }
        assertTrue(host.top.toString(), host.top is LearningRecordActivity)

        // A listening practice handed in at the mock level is listed in the listening records.
        host.back()
        runBlocking { ExamRepository().run { initPractice("listen", "HSK1", 1)!!.let { assertTrue(submitPaper(it.paperId, it.examination_id)) } } }
        assertTrue(host.composeTap("听力记录"))
        waitFor { host.find("Listening\n Part 1") != null }
        assertTrue(host.screen(), host.top is HSKRecordActivity && host.find("Listening\n Part 1") != null)
    }

    @Test
    fun theHeaderShowsASavedNicknameAtOnce() {
        openMine("mine.nickname")
        waitFor { host.composeTexts().contains("邀请好友") }
        routeTo("/main_a/nickname")
        host.settle()
        host.type("#nicknameEt", "林小雨")
        host.tap("完成")
        waitFor { host.top is HomepageActivity && "林小雨" in host.composeTexts() }
        assertTrue(host.composeTexts().toString(), "林小雨" in host.composeTexts())
    }
}
