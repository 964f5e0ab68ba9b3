package com.iflytek.clst.textbook

import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonParser
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.component_textbook.normal.report.TbReportActivity
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 28: the Korean cloud classroom tab (/ko_f/cloud_classroom): the class's homework and its class practice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class ClassroomTest : AppTest() {

    @After
    fun signOut() {
        AppSettings.team_id = ""
        UserUtil.logout(false)
    }

    /** A student of a class whose school granted [modules]. */
    private fun openClassroom(account: String, modules: String) {
        UserUtil.login(tokenOf(account))
        AppSettings.team_id = "team-1"
        StudentPermissionManager.updatePermission(JsonParser.parseString(modules).asJsonObject)
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/ko_f/cloud_classroom"))
        waitFor { host.find("第一课《你好》课后作业") != null }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: both groups of the class practice list are shown
    fun useTheClassHub() {
        openClassroom("cc-student", """{"homework": 1, "class_practice": 1, "live": 0}""")
        // The homework tab lists the homework still to do; a homework opens its topics.
        val screen = host.screen()
        assertTrue(screen, host.find("作业") != null && host.find("课堂练习") != null)
        assertFalse(screen, screen.contains("Numbers practice"))
        assertTrue(host.tap("Do homework"))
        waitFor { host.top is HwPreviewDetailActivity && host.find("Read the new words") != null }
        assertTrue(host.top is HwPreviewDetailActivity)
        host.back()

        // The class practice tab: practices in progress and ended ones, grouped.
        assertTrue(host.tap("课堂练习"))
        waitFor { host.find("Lesson 1 in-class quiz") != null }
        for (text in listOf("In progress (1)", "Ended (2)", "Greetings check", "Numbers warm-up", "No more"))
            assertTrue(host.screen(), host.find(text) != null)
        // An ended practice that was not answered has no report.
        assertTrue(host.tap("Greetings check"))
        waitFor { toastText() == "This practice has no report yet" }
        assertEquals("This practice has no report yet", toastText())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun answerThePracticeInProgress() {
        // The app starts and the user agrees to the terms: only then are downloads set up (one launch in this class).
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        openClassroom("cc-student3", """{"homework": 1, "class_practice": 1, "live": 0}""")
        assertTrue(host.tap("课堂练习"))
        waitFor { host.find("Lesson 1 in-class quiz") != null }
        assertTrue(host.tap("Lesson 1 in-class quiz"))
        // Its package's questions, one of three answered wrong; the report shows the score of these answers.
        answerInTurn("TbAnswerActivity", "A. Hello", "B. I am tired", "A. 我很好。")
        waitFor { host.top is TbReportActivity && host.find("66points") != null }
        assertTrue(host.screen(), host.find("66points") != null)
    }

    /** The text of the last toast: the page's ToastUtils shows it in a view of its own. */
    private fun toastText(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { v -> (v as? TextView ?: v.findViewById(android.R.id.message))?.text?.toString() }

    @Test
    fun theTabsFollowTheSchoolsGrant() {
        openClassroom("cc-student2", """{"homework": 1, "class_practice": 0}""")
        assertTrue(host.screen(), host.find("作业") != null)
        assertTrue(host.find("课堂练习") == null)
    }
}
