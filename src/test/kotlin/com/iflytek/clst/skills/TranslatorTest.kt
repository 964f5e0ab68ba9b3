package com.iflytek.clst.skills

import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_skillup.skillup.translate.TranslatorActivity
import com.iflytek.clst.component_skillup.skillup.translate.practices.TranslatorSpeakingPracticedActivity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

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

    @Test
    fun listenSpeaksTheTextAndTheVoiceTypesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        host.launch(TranslatorActivity::class.java)
        assertTrue(host.type("#inputEt", "I like tea"))
        waitFor { translated().isNotEmpty() }
        // Listen: with English first only the translation's tool row shows; Android's TextToSpeech
        // writes the Chinese translation's speech to the file that then plays.
        assertTrue(host.tap("#voicePlayBtn"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("我喜欢茶", tts.lastSynthesizeToFileText)
        assertTrue(tts.lastSynthesizeToFile.length() > 0)

        // Voice input: the recognizer records while the wave shows and answers the set text.
        System.setProperty("clst.asr.text", "I like coffee")
        try {
            assertTrue(host.tap("#recordingInput"))
            waitFor { host.find("#commonOk") != null }
            Thread.sleep(300)
            assertTrue(host.tap("#commonOk"))
            waitFor { (host.find("#inputEt") as TextView).text.toString() == "I like coffee" }
            assertEquals("I like coffee", (host.find("#inputEt") as TextView).text.toString())
        } finally {
            System.clearProperty("clst.asr.text")
        }
    }

    @Test
    fun aSecondTapOnASpeakingPracticeRowShowsItsScore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        SharedPreferenceStorage.evaluateEngineWssUrl = server.baseUrl().replaceFirst("http", "ws") + "evaluate"
        host.launch(TranslatorSpeakingPracticedActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            TranslatorSpeakingPracticedActivity::class.java).putStringArrayListExtra("list", arrayListOf("我喜欢茶。")))
        assertTrue(host.tap("我喜欢茶。"))
        Thread.sleep(2000)
        assertTrue(host.tap("我喜欢茶。"))
        waitFor { host.find("得分：") != null }
        assertTrue(host.screen(), (host.find("得分：") as TextView).text.removePrefix("得分：").toString().toInt() > 0)
    }

    @Test
    fun aSpeakingPracticeRowAsksAgainAfterTheMicrophonePromptIsCancelled() {
        host.launch(TranslatorSpeakingPracticedActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            TranslatorSpeakingPracticedActivity::class.java).putStringArrayListExtra("list", arrayListOf("我喜欢茶。")))
        assertTrue(host.tap("我喜欢茶。"))
        assertTrue(host.screen(), host.tap("取消"))
        // The row is not marked as recording: the next tap asks again.
        assertTrue(host.tap("我喜欢茶。"))
        assertTrue(host.screen(), host.find("取消") != null)
    }
}
