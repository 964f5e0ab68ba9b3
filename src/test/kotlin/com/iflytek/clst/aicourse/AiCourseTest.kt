package com.iflytek.clst.aicourse

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonListActivity
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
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

    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        token = accounts.issueToken(accounts.create("ai.course.learner@example.com", "abc123"))
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            host.settle(500)
        }
    }

    private fun openFirstCourse() {
        routeTo("/ai_course_a/home")
        host.settle()
        waitFor { host.find("拼音 AI语法课") != null }
        assertTrue(host.screen(), host.tap("#courseStartBt"))
        waitFor { host.top is AcLessonListActivity && host.find("拼音 语法 1") != null }
    }


    @Test
    fun aLockedLessonOnlyShowsAHint() {
        openFirstCourse()
        assertTrue(host.tap("拼音 语法 2"))
        assertTrue(ShadowToast.showedToast("请先完成前面的课程"))
        assertTrue(host.top is AcLessonListActivity)
    }
}
