package com.iflytek.clst.vip

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.iflytek.clst.usersetting.SettingsTestBase
import com.iflytek.clst.user.VipRepository
import kotlinx.coroutines.runBlocking
import host.composeNodes
import host.composeTap
import host.composeTexts
import com.iflytek.clst.user.invitation.InvitationActivity
import com.iflytek.library_business.isVip
import com.iflytek.library_business.storage.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Accounts
import server.VipApi

/** Job 17: invite friends (own code, records) and redeem a friend's invitation code. */
@RunWith(RobolectricTestRunner::class)
class InvitationTest : SettingsTestBase() {
    /** Signs [email] in; the app reads that account's membership, as its VIP pages do. */
    private fun signIn(email: String): Accounts.Account =
        signIn(email, "abc123").also { runBlocking { VipRepository().getUserInfo() } }

    /** The inviter opens the page once, so the server gives them their code; returns it. */
    private fun codeOf(email: String): Pair<Accounts.Account, String> {
        val inviter = signIn(email)
        host.launch(InvitationActivity::class.java)
        val code = VipApi.current.member(inviter.id).inviteCode
        assertTrue(host.composeTexts().toString(), host.composeTexts().any { it.contains(code) })
        host.back()
        return inviter to code
    }

    private fun redeem(code: String) {
        host.launch(InvitationActivity::class.java)
        assertTrue(host.composeTap("Redeem VIP"))
        val field = host.composeNodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(code))
        host.settle()
        assertTrue(host.composeTap("Redeem now"))
        // Closes the dialog and the page, so the next redeem starts afresh.
        host.back()
        host.back()
    }

    @Test
    fun inviteAFriend() {
        val (inviter, code) = codeOf("inviter@example.com")
        val friend = signIn("friend@example.com")
        redeem(code)

        assertTrue(ShadowToast.showedToast("Redeemed: 7 days of VIP"))
        assertEquals(1, VipApi.current.member(friend.id).memberType)
        assertEquals(1, VipApi.current.member(inviter.id).memberType)
        assertTrue(isVip())
        assertEquals(friend.email, VipApi.current.member(inviter.id).invited.single()["phone"])

        // The inviter's page lists the friend among their invitations.
        SharedPreferenceStorage.sessionToken = accounts.issueToken(inviter)
        host.launch(InvitationActivity::class.java)
        waitFor { friend.email in host.composeTexts() }
        assertTrue(host.composeTexts().toString(), friend.email in host.composeTexts() && "7 days VIP" in host.composeTexts())
    }

    @Test
    fun inviteNowShowsTheShareCard() {
        val (_, code) = codeOf("sharer@example.com")
        host.launch(InvitationActivity::class.java)
        assertTrue(host.composeTap("Invite now"))
        assertTrue(host.composeTexts().toString(), host.composeTexts().any { it.contains(code) } && "Save the picture" in host.composeTexts())
    }

    @Test
    // The card is drawn into a picture: with the driver's graphics, as on a device.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savingTheShareCardSavesThePictureAtOnce() {
        codeOf("saver@example.com")
        host.launch(InvitationActivity::class.java)
        assertTrue(host.composeTap("Invite now"))
        // Android 10 and newer save through MediaStore, with no storage permission to ask for.
        assertTrue(host.composeTap("Save the picture"))
        assertTrue(host.screen(), ShadowToast.showedToast("Picture saved"))
    }

    @Test
    fun aCodeIsRedeemedOnceAndNeverOnesOwn() {
        val (inviter, code) = codeOf("host@example.com")
        redeem(code)
        assertTrue(ShadowToast.showedToast("you cannot redeem your own invitation code"))
        assertEquals(0, VipApi.current.member(inviter.id).memberType)
        assertFalse(isVip())

        val (_, other) = codeOf("second@example.com")
        signIn("guest@example.com")
        redeem(code)
        redeem(other)
        assertTrue(ShadowToast.showedToast("you have already redeemed an invitation code"))
    }
}
