/*
 * Edits the nickname through its routed page, checks the blank-name refusal, and shows the
 * learning card from server account data. It also downloads the personal information file from
 * KoMineSettingsActivity. Each test signs in a fresh login, and the server account object is
 * changed directly wherever a page must show set values.
 */
package com.iflytek.clst.usersetting

import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_main.usersetting.card.UserCardInfoActivity
import com.iflytek.clst.component_main.usersetting.edit.NickNameChangeActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.routeTo
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 8: edit the nickname, view the learning card. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : SettingsTestBase() {

    @Test
    fun editNickname() {
        val account = signIn("13800000011", "abc123")
        var told = false
        // observeForever receives the event without a lifecycle owner, so the test sees the
        // broadcast the edit page sends.
        LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java).observeForever { told = true }
        routeTo("/main_a/nickname")
        host.settle()
        assertTrue(host.screen(), host.top is NickNameChangeActivity)
        host.type("#nicknameEt", "小明")
        host.tap("完成")
        assertTrue(ShadowToast.showedToast("昵称已修改"))
        assertEquals("小明", account.nickname)
        assertEquals("小明", SharedPreferenceStorage.userNickname)
        assertTrue("the pages showing the nickname are told", told)
        assertTrue(host.stack.none { it.get() is NickNameChangeActivity })
    }

    @Test
    fun blankNicknameIsNotSent() {
        val account = signIn("13800000012", "abc123")
        routeTo("/main_a/nickname")
        host.settle()
        // Three spaces count as blank, so the page refuses them with the length toast.
        host.type("#nicknameEt", "   ")
        host.tap("完成")
        assertEquals("昵称为1-20个字符", ShadowToast.getTextOfLatestToast())
        // The nickname stays the server's default, user followed by the account id, for example
        // user7 for id 7.
        assertEquals("user${account.id}", account.nickname)
    }

    @Test
    fun viewLearningCard() {
        val account = signIn("13800000013", "abc123")
        // The card fields are set on the server account before the page opens, so the page shows
        // them when it loads.
        account.cardExpire = "2027-06-30"
        account.teams += listOf("初级一班", "口语提高班")
        host.launch(UserCardInfoActivity::class.java)
        assertNotNull(host.screen(), host.find("到期时间：2027-06-30"))
        assertNotNull(host.find(account.nickname))
        assertNotNull(host.find("初级一班"))
        assertNotNull(host.find("口语提高班"))
    }

    @Test
    fun downloadPersonalInformation() {
        val account = signIn("13800000502", "abc123")
        // The start (privacy terms agreed) sets up the downloader, then the settings page opens.
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        host.launch(KoMineSettingsActivity::class.java)
        // The list is scrolled so that the download row exists to be tapped.
        host.scroll("#policy_rv", true)
        assertTrue(host.screen(), host.tap("个人信息下载"))
        // The server builds the file from the account; the row downloads it.
        val file = File(BasePathUtils().COMMON_DOWNLOAD_FILE_PATH(), "u${account.id}.txt")
        // waitFor polls until the file has content before it is read.
        waitFor { file.length() > 0 }
        assertTrue(file.readText(), file.readText().contains("nickname: ${account.nickname}"))
    }
}
