package com.iflytek.clst.skills

import android.content.Intent
import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_skillup.skillup.translate.TranslatorActivity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 35: translate text between Chinese and another language; the inputs are kept as recent ones. */
@RunWith(RobolectricTestRunner::class)
class TranslatorTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("translator-student")

    @After
    fun signOut() = UserUtil.logout(false)

    private fun translated() = (host.find("#translatedTv") as TextView).text.toString()

    @Test
    fun translateEnglishToChinese() {
        // /skill_up_a/translate opens with English first.
        host.launch(TranslatorActivity::class.java)
        assertTrue(host.type("#inputEt", "I like tea"))
        waitFor { translated().isNotEmpty() }
        assertEquals("我喜欢茶", translated())
        // The Chinese translation can be practised aloud; the input is kept as a recent one.
        assertTrue(host.find("#studyBtn")!!.isShown)
        assertEquals(listOf("I like tea"), DBUtils.getAllTranslateLog().map { it.content })
    }

    @Test
    fun chineseFirstToJapaneseKeepsUnknownWords() {
        val app = RuntimeEnvironment.getApplication()
        host.launch(TranslatorActivity::class.java, Intent(app, TranslatorActivity::class.java)
            .putExtra("language", 3).putExtra("chinese_first", true))
        assertTrue(host.type("#inputEt", "你好，Tom"))
        waitFor { translated().isNotEmpty() }
        // Words the dictionary does not know stay as they are.
        assertEquals("こんにちは，Tom", translated())
    }
}
