package com.iflytek.clst.textbook

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import host.composeTap
import host.composeTexts
import com.iflytek.library_business.services.HomeworkRouteService
import com.iflytek.library_business.utils.UserUtil
import com.therouter.TheRouter
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.HomeworkApi
import server.TextbookApi

/** Job 27: the homework tab (to do / finished) and a homework's topics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HomeworkTest : AppTest() {

    private val token by lazy { tokenOf("hw-student") }

    @Before
    fun signIn() = UserUtil.login(token)

    @After
    fun signOut() = UserUtil.logout(false)

    private fun openHomeworkTab() {
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/homework_f/homework"))
        waitFor { host.find("第一课《你好》课后作业") != null }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the detail list shows all its topics
    fun doAssignedHomework() {
        // The app sets up its downloads once the user agrees to the privacy terms.
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        // The home's homework todo hands its id to the homework route service; a homework of
        // several topics opens its topic list.
        openHomeworkTab()
        val service = TheRouter.get(HomeworkRouteService::class.java)!!
        service.routeToHomework(host.top as AppCompatActivity, 101)
        waitFor { host.top is HwPreviewDetailActivity && host.find("Read the new words") != null }
        assertTrue(host.top is HwPreviewDetailActivity)
        val screen = host.screen()
        for (text in listOf("第一课《你好》课后作业", "Sent by：王老师", "Closes：2026-12-31 23:59", "Choose the right answer", "HSK 1 listening")) {
            assertTrue(screen, screen.contains(text))
        }
        // Opening the homework marks it as looked at.
        assertTrue(HomeworkApi.current.user(token).reviewed.contains(101))

        // The homework tab lists it with its progress and opens the same list.
        host.back()
        waitFor { host.top is TabHostActivity }
        assertTrue(host.screen(), host.find("0 / 3 done") != null)
        assertTrue(host.tap("第一课《你好》课后作业"))
        assertTrue(host.top is HwPreviewDetailActivity)

        // A topic opens its questions in the answer screen; each answer is logged under one run.
        waitFor { host.find("Read the new words") != null }
        assertTrue(host.tap("Read the new words"))
        waitFor { host.top is TbAnswerActivity && host.find("A. Hello") != null }
        assertTrue(host.screen(), host.find("A. Hello") != null)
        assertTrue(host.tap("A. Hello"))
        waitFor { host.find("A. I am fine") != null }
        assertTrue(host.tap("A. I am fine"))
        waitFor { host.find("A. 我很好。") != null }
        assertTrue(host.screen(), host.find("A. 我很好。") != null)
        val runs = TextbookApi.current.user(token).runs
        assertEquals(runs.toString(), mapOf(1 to true, 2 to true), runs.values.single())
    }

    @Test
    fun aClosedHomeworkIsListedAsFinished() {
        openHomeworkTab()
        assertFalse(host.screen().contains("Numbers practice"))
        assertTrue(host.tap("Done"))
        waitFor { host.find("Numbers practice") != null }
        assertTrue(host.screen(), host.find("Closed") != null)
        assertFalse(host.screen().contains("第一课《你好》课后作业"))
    }

    @Test
    fun theKoreanHomeworkTab() {
        // The Korean main screen's homework tab: homework to do, and the ended tab paging the closed ones.
        UserUtil.login(tokenOf("hw-ko-student"))
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/ko_f/homework"))
        waitFor { host.composeTexts().contains("第一课《你好》课后作业") }
        assertFalse(host.composeTexts().toString(), host.composeTexts().contains("Numbers practice"))
        assertTrue(host.composeTap("Ended"))
        waitFor { host.composeTexts().contains("Numbers practice") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("Numbers practice", "Mr. Li", "2026-12-05 23:59")))
        assertFalse(host.composeTexts().contains("第一课《你好》课后作业"))
        // A homework to do opens its topics.
        assertTrue(host.composeTap("Ongoing"))
        waitFor { host.composeTexts().contains("第一课《你好》课后作业") }
        assertTrue(host.composeTap("Start"))
        waitFor { host.top is HwPreviewDetailActivity && host.find("Read the new words") != null }
        assertTrue(host.screen(), host.find("第一课《你好》课后作业") != null)
    }
}
