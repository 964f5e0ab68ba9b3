package com.iflytek.clst.skills

import android.Manifest
import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_pinyin.card.PinyinCardActivity
import com.iflytek.clst.component_pinyin.detail.PinyinDetailActivity
import com.iflytek.clst.component_pinyin.main.PinyinMainListTabActivity
import com.iflytek.clst.component_skillup.skillup.mine.SuCollectionActivity
import com.iflytek.library_business.extensions.minRecordTimePrompt
import com.iflytek.library_business.services.IPinyinPageJumpService
import com.iflytek.library_business.services.IPinyinPageJumpService.DataItem
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import com.therouter.TheRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 33: learn pinyin: the home's pinyin entry opens the initials, finals and tones; an item opens its page, its read-aloud card scores a recording; a type's challenge scores each item read in turn. */
@RunWith(RobolectricTestRunner::class)
class PinyinTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("pinyin-student")

    @After
    fun signOut() {
        UserUtil.logout(false)
        SharedPreferenceStorage.evaluateEngineWssUrl = ""
    }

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

    /** The microphone is allowed; [engine]: the evaluation service's address is known (as a home stores it from api/common/engine_config). */
    private fun allowRecording(engine: Boolean = true) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        SharedPreferenceStorage.evaluateEngineWssUrl = if (engine) server.baseUrl().replaceFirst("http", "ws") + "evaluate" else ""
    }

    /** Opens the read-aloud card of the initial "b" from its page. */
    private fun openTheCardOfB(engine: Boolean = true) {
        allowRecording(engine)
        TheRouter.get(IPinyinPageJumpService::class.java)!!.jumpPinyinHome(arrayListOf(DataItem(11, "Initials")))
        waitFor { host.top is PinyinMainListTabActivity && host.find("b") != null }
        assertTrue(host.tap("b"))
        waitFor { host.top is PinyinDetailActivity }
        assertTrue(host.screen(), host.tap("#pinyin_read_aloud_tv"))
        waitFor { host.top is PinyinCardActivity && host.find("#bus_multi_record_btn") != null }
    }

    @Test
    fun readAPinyinItemAloudOnItsCard() {
        openTheCardOfB()
        // Record for about the time the item takes to read, then finish: the card shows the score.
        assertTrue(host.screen(), record("#bus_multi_record_btn", 2100))
        waitFor { host.find("#busTotalScoreTv") != null }
        val score = (host.find("#busTotalScoreTv") as TextView).text.toString()
        // Scored by the time spoken: a reading with sound is not rejected.
        assertTrue(host.screen(), score.toInt() > 0)
    }

    @Test
    fun anItemsSoundPlaysOnItsCard() {
        openTheCardOfB()
        val toasts = ShadowToast.shownToastCount()
        assertTrue(host.screen(), host.tap("#bus_multi_audio_btn"))
        host.settle()
        // The item's sound is served, so the card plays it ("音频播放失败" when it cannot).
        assertEquals(host.screen(), toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun aCollectedItemIsListedInTheCollectionUntilUncollected() {
        openTheCardOfB()
        assertTrue(host.screen(), host.tap("收藏"))
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        host.launch(SuCollectionActivity::class.java)
        waitFor { host.find("b") != null }
        assertTrue(host.screen(), host.find("b") != null)
        // The card opened again shows the item collected: 收藏 takes it out.
        openTheCardOfB()
        waitFor { (host.find("收藏") as android.widget.CompoundButton).isChecked }
        assertTrue(host.tap("收藏"))
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        host.launch(SuCollectionActivity::class.java)
        waitFor { host.find("b") == null }
        assertTrue(host.screen(), host.find("b") == null)
    }

    @Test
    fun takeTheChallengeOfTheTones() {
        allowRecording()
        TheRouter.get(IPinyinPageJumpService::class.java)!!.jumpPinyinHome(arrayListOf(DataItem(13, "Tones")))
        waitFor { host.top is PinyinMainListTabActivity && host.find("#pinyin_challenge_tv") != null }
        assertTrue(host.tap("#pinyin_challenge_tv"))
        waitFor { host.top is PinyinCardActivity && host.find("#bus_multi_single_btn") != null }

        // After the count-down each of the four tones is recorded in turn; each is finished after about 2 s.
        assertTrue(host.screen(), host.tap("#bus_multi_single_btn"))
        repeat(4) {
            waitFor { host.find("#bus_multi_wave_record_ok") != null }
            Thread.sleep(2100)
            host.settle()
            assertTrue(host.screen(), host.tap("#bus_multi_wave_record_ok"))
        }
        waitFor { host.find("#bus_challenge_result_tv") != null }
        val result = (host.find("#bus_challenge_result_tv") as TextView).text.toString()
        assertTrue(host.screen(), Regex("\\d+").find(result)!!.value.toInt() > 0)
    }

    @Test
    fun aRecordingEndedTooSoonOrWithoutTheEngineGetsNoScore() {
        openTheCardOfB(engine = false)
        // Without the evaluation service the recording fails and the card stays unscored.
        assertTrue(host.tap("#bus_multi_record_btn"))
        assertEquals("评测失败，请重试", ShadowToast.getTextOfLatestToast())

        openTheCardOfB()
        // A word's recording cannot be finished within its first second.
        assertTrue(host.tap("#bus_multi_record_btn"))
        assertTrue(host.tap("#bus_multi_record_btn"))
        assertEquals(minRecordTimePrompt("read_word"), ShadowToast.getTextOfLatestToast())
        assertTrue(host.screen(), host.find("#busTotalScoreTv") == null)
    }
}
