package com.iflytek.clst.skills

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_skillup.skillup.list.SuBookActivity
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 31: skill-up practice: a practice kind's resource books, a resource's questions, its score on the list. */
@RunWith(RobolectricTestRunner::class)
class SkillUpTest : AppTest() {

    @After
    fun signOut() = UserUtil.logout(false)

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
