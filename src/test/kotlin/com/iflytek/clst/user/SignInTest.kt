/*
 * Runs the sign-in pages from the app's start. openSignIn and openOverseaSignIn pass the splash
 * and the privacy terms, then launch the flavor's page or the oversea page directly. Accounts and
 * social links are checked on the server's Accounts and AccountApi. SignIn.account sets the Google
 * account the sign-in sees, and null gives the no-account failure. The oversea pages stack their
 * fragments in one container, so inTop looks only in the top fragment, and clickLink triggers a
 * text's link spans. signOut clears SignIn.account and logs out so that no state carries into the
 * next test.
 */
package com.iflytek.clst.user

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.AppTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.user.login.AiChineseLoginActivity
import com.iflytek.clst.user.login.SignInOverseaActivity
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.signin.api.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.AccountApi
import server.Accounts

/** Jobs 2, 3, 4 (oversea e-mail sign-up) and 12 (agreements) of the account part, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {
    private val accounts get() = Accounts.of(server)
    private val api get() = AccountApi.of(server)

    @After
    fun signOut() {
        // A Google account left here would let the next test's Google sign-in succeed.
        SignIn.account = null
        UserUtil.logout(false)
    }

    /** Start, accept the privacy terms, then the flavor's sign-in page (AiChineseLoginActivity). */
    private fun openSignIn() {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        // What KRouter.goLogin() opens for the built flavor (/user_a/signin_ai_chinese).
        host.launch(AiChineseLoginActivity::class.java)
    }

    private fun openOverseaSignIn() {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        host.launch(SignInOverseaActivity::class.java)
    }

    /** A view of the fragment on top (the oversea screens are stacked in one container). */
    private fun <T : View> inTop(id: String): T {
        // The last fragment with a view is the one on top. The sign-in and sign-up fragments both
        // have views such as account_text, so a search over the whole activity could hit the
        // fragment below.
        val fragment = (host.top as FragmentActivity).supportFragmentManager.fragments.last { it.view != null }
        @Suppress("UNCHECKED_CAST")
        return host.all(fragment.requireView()).first { host.idName(it) == id } as T
    }

    private fun clickLink(text: TextView, label: String) {
        val spanned = text.text as Spanned
        val start = spanned.toString().indexOf(label)
        // start + 1 limits the lookup to the label's first character, and single() fails unless
        // exactly one ClickableSpan covers it.
        spanned.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(text)
        // settle lets the page the link opens come to the top before the caller checks it.
        host.settle()
    }

    private fun signInWith(account: String, password: String) {
        host.type("#account_text", account)
        host.type("#pwd_text", password)
        host.tap("#check_box")
        host.tap("#signin_btn")
    }

    @Test
    fun logInWithAccountAndPassword() {
        accounts.create("learner1@example.com", "secret12")
        openSignIn()
        signInWith("learner1@example.com", "secret12")
        assertEquals(ShadowToast.getTextOfLatestToast(), true, UserUtil.isLogin())
        assertTrue(host.top is FlutterMainActivity2)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        accounts.create("learner2@example.com", "secret12")
        openSignIn()
        signInWith("learner2@example.com", "wrong-one")
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())
        assertTrue(host.top is AiChineseLoginActivity)
    }

    @Test
    fun signInNeedsTheAgreementsAcceptedAndTheyCanBeRead() {
        openSignIn()
        host.type("#account_text", "learner@example.com")
        host.type("#pwd_text", "secret12")
        // #check_box was not tapped, so the agreement dialog asks before any sign-in.
        host.tap("#signin_btn")
        // Not accepted yet: the agreement dialog asks first, and its links open the policy pages.
        val announcement = host.find("#announcement") as TextView
        clickLink(announcement, "《隐私政策》")
        val policy = host.top as PolicyActivity
        // The policy page learns which text to show from the int extra "type"; 0 is what a missing
        // extra reads as.
        assertEquals(WebUrls.UserPrivacyType, policy.intent.getIntExtra("type", 0))
        assertFalse(UserUtil.isLogin())
    }

    @Test
    fun signInWithGoogleRegistersTheAccountOnce() {
        SignIn.account = "g.user@example.com"
        openOverseaSignIn()
        // The box was not ticked, so the agreement dialog comes up, and #agree_btn accepts it and
        // carries on with the sign-in.
        host.tap("#google_signin_btn")
        host.tap("#agree_btn")
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", UserUtil.isLogin())
        assertTrue(host.stack.none { it.get() is SignInOverseaActivity })
        val user = accounts.byLogin("g.user@example.com")!!
        // Exactly one social link exists, and it points to the account made for this Google
        // address.
        assertEquals(listOf(user), api.social.values.toList())

        // The same Google account later logs in to the same server account.
        UserUtil.logout(false)
        host.launch(SignInOverseaActivity::class.java)
        host.tap("#check_box")
        host.tap("#google_signin_btn")
        assertTrue(UserUtil.isLogin())
        // Only one account with that e-mail exists, which shows the second sign-in reused the
        // linked account.
        assertEquals(1, accounts.accounts.count { it.email == "g.user@example.com" })
    }

    @Test
    fun googleSignInWithoutAnAccountFails() {
        // This is the count of social links before the attempt; a failed sign-in must leave it
        // unchanged.
        val linked = api.social.size
        openOverseaSignIn()
        host.tap("#check_box")
        host.tap("#google_signin_btn")
        assertEquals("登录失败no Google account on this device[-1]", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())
        assertEquals(linked, api.social.size)
    }

    @Test
    fun registerByEmail() {
        openOverseaSignIn()
        host.tap("#signup_btn")
        inTop<EditText>("account_text").setText("new.user@example.com")
        inTop<EditText>("pwd_text").setText("secret12")
        inTop<EditText>("repeat_pwd_text").setText("secret12")
        // The sign-up fragment is stacked over the sign-in one and shares ids with it, so its
        // views are taken from the top fragment and clicked directly.
        inTop<View>("check_box").performClick()
        inTop<View>("signup_btn").performClick()
        host.settle()
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", UserUtil.isLogin())
        assertEquals("secret12", accounts.byLogin("new.user@example.com")!!.password)
        assertTrue(host.screen(), host.top is FlutterMainActivity2)
    }

    @Test
    fun signUpChecksTheEmailAndTheRepeatedPassword() {
        openOverseaSignIn()
        host.tap("#signup_btn")
        inTop<EditText>("account_text").setText("not-an-email")
        inTop<EditText>("pwd_text").setText("secret12")
        inTop<EditText>("repeat_pwd_text").setText("secret12")
        inTop<View>("signup_btn").performClick()
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast())
        inTop<EditText>("account_text").setText("other.user@example.com")
        inTop<EditText>("repeat_pwd_text").setText("secret13")
        inTop<View>("signup_btn").performClick()
        host.settle()
        // With a valid e-mail but a repeat that differs (secret13 against secret12), no account is
        // created and nobody is signed in.
        assertEquals(null, accounts.byLogin("other.user@example.com"))
        assertFalse(UserUtil.isLogin())
    }
}
