package com.iflytek.clst.vip

import com.iflytek.clst.OverseaTest
import com.iflytek.clst.component_main.main.AccessVipDialog
import com.iflytek.clst.user.invitation.InvitationActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts

/** Job 16 oversea: the free-VIP missions of /main_a/access_vip; the invitation mission opens the invitation page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class OverseaMissionsTest : OverseaTest() {
    @Test
    fun theInvitationMission() {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create("missions@example.com", "abc123"))
        host.launch(AccessVipDialog::class.java)
        // The server's "activityButton" switch is on: the invitation mission shows beside the ads one.
        assertTrue(host.screen(), host.screen().contains("Watch ads for VIP time"))
        val mission = host.find("#misson2")
        assertTrue(host.screen(), mission != null)
        host.all(mission!!).first { host.idName(it) == "go_btn" }.performClick()
        host.settle()
        assertTrue(host.screen(), host.top is InvitationActivity)
    }
}
