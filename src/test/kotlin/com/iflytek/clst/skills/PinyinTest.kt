package com.iflytek.clst.skills

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_pinyin.detail.PinyinDetailActivity
import com.iflytek.clst.component_pinyin.main.PinyinMainListTabActivity
import com.iflytek.library_business.services.IPinyinPageJumpService
import com.iflytek.library_business.services.IPinyinPageJumpService.DataItem
import com.iflytek.library_business.utils.UserUtil
import com.therouter.TheRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 33: learn pinyin: the home's pinyin entry opens the initials, finals and tones; an item opens its page. */
@RunWith(RobolectricTestRunner::class)
class PinyinTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("pinyin-student")

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun learnInitialsFinalsAndTones() {
        // As the home's pinyin skill (SkillPinyinClick) asks the pinyin service.
        TheRouter.get(IPinyinPageJumpService::class.java)!!
            .jumpPinyinHome(arrayListOf(DataItem(11, "Initials"), DataItem(12, "Finals"), DataItem(13, "Tones")))
        waitFor { host.top is PinyinMainListTabActivity && host.find("m") != null }
        assertTrue(host.screen(), host.find("Finals") != null && host.find("Tones") != null)
        assertTrue(host.screen(), listOf("b", "p", "m", "f").all { host.find(it) != null })

        assertTrue(host.tap("m"))
        waitFor { host.top is PinyinDetailActivity }
        assertEquals("m", (host.find("#pinyin_name_tv") as android.widget.TextView).text.toString())
    }
}
