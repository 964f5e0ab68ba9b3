package com.iflytek.clst.textbook

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.main.composeTap
import com.iflytek.clst.main.composeTexts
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

    @Before
    fun signIn() = UserUtil.login("hw-student")

    @After
    fun signOut() = UserUtil.logout(false)

    private fun openHomeworkTab() {
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/homework_f/homework"))
        waitFor { host.find("第一课《你好》课后作业") != null }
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
        UserUtil.login("hw-ko-student")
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
