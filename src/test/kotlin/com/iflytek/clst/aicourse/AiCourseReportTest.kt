package com.iflytek.clst.aicourse

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_aicourse.AIReportActivity
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonListActivity
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import host.DriverApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts

/** Job 30: the end of a lesson's practice opens its report (own class: the lesson's grammar download needs the app started). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AiCourseReportTest : AppTest() {

    @Test
    fun practiseALessonAndReadItsReport() {
        val accounts = Accounts.of(server)
        UserUtil.login(accounts.issueToken(accounts.create("report@example.com", "abc123")))
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        routeTo("/ai_course_a/home")
        host.settle()
        waitFor { host.find("拼音 AI语法课") != null }
        assertTrue(host.screen(), host.tap("#courseStartBt"))
        waitFor { host.top is AcLessonListActivity && host.find("拼音 语法 1") != null }
        assertTrue(host.tap("拼音 语法 1"))
        waitFor { host.top is AcLessonVideoActivity && host.find("拼音 第1课") != null }
        assertTrue(host.tap("去练习"))
        // The first question right, the second (judge) wrong.
        answerInTurn("AIAnswerActivity", "A. 我是学生。", "B. 错")
        // A wrong answer waits for 下一题; after the part's last question its rating dialog.
        assertTrue(host.screen(), host.tap("下一题"))
        waitFor { host.find("继续") != null }
        host.tap("继续")
        // The report: half right, each question with the answer given, the wrong one with its key.
        waitFor { host.top is AIReportActivity && host.find("50%") != null }
        assertTrue(host.screen(), host.top is AIReportActivity && host.find("50%") != null)
        assertNotNull(host.screen(), host.find("我是学生。"))
        assertNotNull(host.screen(), host.find("错"))
        assertNotNull(host.screen(), host.find("对"))
    }

    @Test
    fun theReportOfAnAttemptTheServerDoesNotKnowShowsTheError() {
        val accounts = Accounts.of(server)
        UserUtil.login(accounts.issueToken(accounts.create("noreport@example.com", "abc123")))
        QuestionRouter.openReport(QuestionParams(logicType = LogicTypes.AICoursePractice.type, guid = "no-such-attempt"))
        host.settle()
        waitFor { host.top is AIReportActivity && host.find("Loading failed, pull to retry") != null }
        assertNotNull(host.screen(), host.find("Loading failed, pull to retry"))
    }
}
