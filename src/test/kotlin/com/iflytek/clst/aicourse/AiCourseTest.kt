package com.iflytek.clst.aicourse

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonListActivity
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.Accounts
import server.AiCourseApi

/** Job 30: the AI course from its home: course list, the course's lessons, a lesson's video with its grammar, its practice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AiCourseTest : AppTest() {
    private lateinit var token: String

    @get:Rule
    val test = TestName()

    /** Each test signs in its own account (the tests of the class share one stub server). */
    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        token = accounts.issueToken(accounts.create("${test.methodName}@example.com", "abc123"))
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    private fun openFirstCourse() {
        routeTo("/ai_course_a/home")
        host.settle()
        waitFor { host.find("拼音 AI语法课") != null }
        assertTrue(host.screen(), host.tap("#courseStartBt"))
        waitFor { host.top is AcLessonListActivity && host.find("拼音 语法 1") != null }
    }

    @Test
    fun watchAndPractiseTheFirstLessonOfACourse() {
        // The app starts and the user agrees to the privacy terms: only then does it set up its downloads
        // (once per process, so only this test of the class launches the app).
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        openFirstCourse()
        assertTrue(host.screen(), host.tap("拼音 语法 1"))
        // The lesson's grammar package is fetched, then its video screen lists the grammar points.
        waitFor { host.top is AcLessonVideoActivity && host.find("拼音 第1课") != null }
        assertTrue(host.screen(), host.top is AcLessonVideoActivity && host.find("拼音 第1课") != null)
        // Then the lesson's practice: both questions right, the lesson is studied with 3 stars.
        assertTrue(host.tap("去练习"))
        answerInTurn("AIAnswerActivity", "A. 我是学生。", "A. 对")
        waitFor { host.find("继续") != null }
        host.tap("继续")
        val user = AiCourseApi.current.user(token)
        waitFor { user.lessonStatus[1001] == 2 }
        assertEquals(2, user.lessonStatus[1001])
        assertEquals(3, user.lessonStars[1001])
    }

    @Test
    fun aLockedLessonOnlyShowsAHint() {
        openFirstCourse()
        assertTrue(host.tap("拼音 语法 2"))
        assertTrue(ShadowToast.showedToast("请先完成前面的课程"))
        assertTrue(host.top is AcLessonListActivity)
    }

    @Test
    fun theLessonListShowsTheLessonStudiedOnReturnFromItsPractice() {
        openFirstCourse()
        // The list's way to a practice left unfinished (no video, so no download).
        (host.top as AcLessonListActivity).jumpToLessonPractice(1001, "Lesson 1")
        answerInTurn("AIAnswerActivity", "A. 我是学生。", "A. 对")
        waitFor { host.find("继续") != null }
        host.tap("继续")
        waitFor { host.top?.javaClass?.simpleName == "AIReportActivity" }
        host.back()
        waitFor { host.top is AcLessonListActivity && host.find("已学习 3★") != null }
        assertTrue(host.screen(), host.find("已学习 3★") != null)
    }
}
