package com.iflytek.clst.skills

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_skillup.skillup.list.SuBookActivity
import com.iflytek.clst.component_skillup.skillup.list.combined.SuCombinedBookActivity
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.component_textbook.normal.report.TbReportActivity
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.TextbookApi

/** Job 31: skill-up practice: a practice kind's resource books, a resource's questions, its score on the list. */
@RunWith(RobolectricTestRunner::class)
class SkillUpTest : AppTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun practiseWords() = practiseWordsFrom("/skill_up_a/su_book", SuBookActivity::class.java)

    /** The combined book list reloads when a practice ends (su_msg_key_fresh_res_list). */
    @Test
    fun theCombinedBookListShowsAPracticeScore() = practiseWordsFrom("/skill_up_a/su_combined_book", SuCombinedBookActivity::class.java)

    private fun practiseWordsFrom(route: String, list: Class<*>) {
        UserUtil.login("su-words")
        // The app sets up its downloads once the user agrees to the privacy terms.
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        // As the home's word skill (SkillWordsClick) opens it.
        routeTo(route) { putInt("type_id", 1) }
        waitFor { list.isInstance(host.top) && host.find("数字") != null }
        assertTrue(host.screen(), host.find("待下载") != null)

        // A resource downloads and opens its questions; each answer is logged under one run.
        assertTrue(host.tap("数字"))
        waitFor { host.top is TbAnswerActivity && host.find("A. three") != null }
        assertTrue(host.screen(), host.tap("A. three"))
        // A right answer moves on to the next question (the pager lays it out beside the first before that).
        waitFor { host.find("2 / 2") != null }
        assertTrue(host.screen(), host.tap("B. ten"))
        waitFor { TextbookApi.current.user("su-words").scores.containsKey(9101) }
        assertEquals(100f, TextbookApi.current.user("su-words").scores[9101])

        // The last right answer opens the report; back from it reaches the list, where the resource shows its score.
        waitFor { host.top is TbReportActivity }
        repeat(5) { if (!list.isInstance(host.top)) host.back() }
        assertTrue(host.screen(), list.isInstance(host.top))
        waitFor { host.find("得分 100") != null }
        assertTrue(host.screen(), host.find("得分 100") != null)
    }

    @Test
    fun aVipResourceOpensTheOfferNotItsQuestions() {
        UserUtil.login("su-locked")
        routeTo("/skill_up_a/su_book") { putInt("type", 1) } // the Korean tab's sentences
        waitFor { host.top is SuBookActivity && host.find("问候") != null }
        assertTrue(host.screen(), host.find("学句子") != null)
        routeTo("/skill_up_a/su_book") { putInt("type_id", 1) }
        waitFor { host.top is SuBookActivity && host.find("HSK 2") != null }
        assertTrue(host.tap("HSK 2"))
        waitFor { host.find("天气") != null }
        assertTrue(host.screen(), host.find("会员专享") != null)
        assertTrue(host.tap("天气"))
        assertTrue(host.top is SuBookActivity)
    }
}
