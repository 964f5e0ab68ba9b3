package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity
import com.iflytek.clst.component_main.usersetting.edit.AccountAuthActivity
import com.iflytek.clst.user.AdultType
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.AccountApi
import server.Accounts

/** The Korean settings' account authorisation row: the user sets the account's age group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreanAccountAuthTest : KoreaTest() {
    @Test
    fun theAccountAuthRowSetsTheAgeGroup() {
        signIn("ko.auth@example.com")
        host.launch(KoMineSettingsActivity::class.java)
        assertTrue(host.screen(), host.tap("账号授权"))
        waitFor { host.top is AccountAuthActivity }
        // The chosen age group is saved on the server and the page closes.
        assertTrue(host.screen(), host.tap("未成年人"))
        waitFor { host.top is KoMineSettingsActivity }
        assertTrue(host.screen(), host.top is KoMineSettingsActivity)
        val account = Accounts.of(server).byLogin("ko.auth@example.com")
        assertEquals(AdultType.Minor.value, AccountApi.of(server).adultTypes[account.id])
    }
}
