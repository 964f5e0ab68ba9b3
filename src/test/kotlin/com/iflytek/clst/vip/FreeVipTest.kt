package com.iflytek.clst.vip

import com.iflytek.ads.RewardAdsStandIn
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.main.AccessVipDialog
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.clst.user.VipRepository
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import host.composeNodes
import host.texts
import host.composeTexts
import com.iflytek.library_business.isVip
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Accounts
import server.VipApi

/** Job 16: free VIP time for reward ads (/main_a/access_vip), as the floating countdown and the home dialogs start it. */
@RunWith(RobolectricTestRunner::class)
class FreeVipTest : AppTest() {
    private lateinit var me: Accounts.Account

    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        me = accounts.create("viewer${System.nanoTime()}@example.com", "abc123")
        SharedPreferenceStorage.sessionToken = accounts.issueToken(me)
    }

    @Test
    fun watchAnAdForFreeVipTime() {
        assertFalse(isVip())
        host.launch(AccessVipDialog::class.java)
        // No ad is available: nothing is offered or granted.
        assertTrue(host.tap("#go_btn"))
        assertFalse(host.composeTexts().any { it.contains("Watch again") })
        RewardAdsStandIn.playNext()
        assertTrue(host.tap("#go_btn"))
        // The ad was watched to the end: the offer to watch again shows; closing it claims the time.
        assertTrue(host.composeTexts().toString(), host.composeTexts().any { it.contains("Watch again") })
        assertTrue(tapClose())

        val expire = VipApi.current.member(me.id).adRewardExpire
        assertTrue(expire > System.currentTimeMillis() + 4 * 60_000)
        assertEquals(expire, AppSettings.ad_reward_expired_time)
        assertTrue(isVip())
    }

    @Test
    fun moreAdsThanAllowedInARowGiveNothing() {
        val result = runBlocking { MainRepository.getInstance().postAdsReward(6) }
        assertEquals(400, (result as KResult.Error).code)
        assertEquals(0L, VipApi.current.member(me.id).adRewardExpire)
        assertFalse(isVip())
    }

    /** The top window's close button: its one clickable node without a text. */
    private fun tapClose(): Boolean {
        val node = host.composeNodes().lastOrNull { it.texts().isEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        host.settle()
        return true
    }

    @Test
    fun theGiftsSurveyGrantsSevenDaysOfVipOnce() {
        // The survey that the 7-day gift opens, as Get7DayVipShowHelper reads it on an English device.
        val config = runBlocking { CommonBusRepository.getInstance().fetchSystemConfig("question-vip") } as KResult.Success
        val survey = JSONObject(config.data!!).getString("question_default")
        assertTrue(java.net.URL(survey).readText().contains("get 7 days of VIP"))
        // Its form is sent twice: the second answer adds nothing.
        repeat(2) {
            (java.net.URL(survey.removeSuffix(".html")).openConnection() as java.net.HttpURLConnection).apply {
                doOutput = true
                outputStream.use { it.write("years=1&goal=work&account=${me.email}".toByteArray()) }
                inputStream.close()
            }
        }
        val member = (runBlocking { VipRepository().getUserInfo() } as KResult.Success).data.member_info!!
        val days = (member.member_expire_time - System.currentTimeMillis()) / (24 * 3600 * 1000.0)
        assertTrue("$days", isVip() && days > 6.9 && days <= 7.0)
    }
}
