package com.iflytek.clst.skills

import com.iflytek.clst.AppTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_skillup.skillup.wordstudy.plan.SuWordStudyPlanActivity
import com.iflytek.clst.component_skillup.skillup.wordstudy.plan.SuWordStudyPlanPreviewActivity
import com.iflytek.library_business.utils.UserUtil
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SkillsApi

/** Job 32: make a word study plan for the current level, change it, and open its word pages. */
// The first test opens a Flutter page through the app context of the first test (see the report).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class WordPlanTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("plan-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /** /skill_up_a/su_word_plan with the student's level, as the more-tools page opens it. */
    private fun openPlan(level: Int) {
        val app = RuntimeEnvironment.getApplication()
        host.launch(SuWordStudyPlanActivity::class.java,
            Intent(app, SuWordStudyPlanActivity::class.java).putExtra("current_level", level))
    }

    private fun myPlans() = SkillsApi.current.plansOf("plan-student")

    @Test
    fun aPlanIsMadeChangedAndLearnt() {
        // The more-tools page sends a student without a plan of their level (HSK2) here.
        openPlan(2)
        waitFor { host.find("确定") != null }
        assertTrue(host.top is SuWordStudyPlanActivity)
        assertTrue(host.tap("确定"))
        waitFor { host.top is SuWordStudyPlanPreviewActivity && host.find("每日 25 词") != null }
        assertTrue(host.screen(), host.find("已学 0 / 300 词") != null)
        assertEquals(listOf(1, 2), myPlans().map { it["level"] })
        assertEquals("HSK2级", myPlans().last()["name"])

        assertTrue(host.tap("编辑计划"))
        waitFor { host.find("10") != null }
        assertTrue(host.tap("10"))
        assertTrue(host.tap("确定"))
        waitFor { host.top is SuWordStudyPlanPreviewActivity && host.find("每日 10 词") != null }
        assertEquals(10, myPlans().last()["daily_count"])

        assertTrue(host.tap("学新词"))
        val page = host.top as FlutterMainActivity2
        assertTrue(page.currentRoute.startsWith("/learn_word_new"))
    }

    @Test
    fun aSecondPlanForTheSameLevelIsRefused() {
        // Its own student: the plans of the first test (same server) are not theirs.
        UserUtil.login("second-plan-student")
        openPlan(1)
        waitFor { host.find("确定") != null }
        assertTrue(host.tap("确定"))
        waitFor { host.top !is SuWordStudyPlanActivity }
        // The student already has the HSK1 plan: nothing is added and the page stays.
        assertTrue(host.top is SuWordStudyPlanActivity)
        assertEquals(1, SkillsApi.current.plansOf("second-plan-student").size)
    }
}
