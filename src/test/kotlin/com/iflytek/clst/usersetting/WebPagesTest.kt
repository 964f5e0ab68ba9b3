/*
 * Opens the privacy policy, a routed web page and the feedback page. For the web pages it checks
 * the URL each WebView loaded and what the server holds for it. The feedback tests send or refuse
 * a form and read SettingsApi.feedback.
 */
package com.iflytek.clst.usersetting

import android.webkit.WebView
import com.iflytek.clst.android.flutter.FlutterAndroidRouteMap
import com.iflytek.library_business.CommonWebViewActivity
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.utils.routeTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SettingsApi
import java.net.URL

/** Jobs 12 (agreements, policies, web pages) and 13 (feedback). */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : SettingsTestBase() {

    /**
     * Finds the first WebView in the last root window; first() throws if that window holds none.
     */
    private fun webView() = host.all(host.roots().last()).filterIsInstance<WebView>().first()

    @Test
    fun readPrivacyPolicy() {
        PolicyActivity.start(RuntimeEnvironment.getApplication(), WebUrls.UserPrivacyType)
        host.settle()
        // The shadow records the last URL loaded without rendering it, so the server is fetched
        // directly below.
        val url = shadowOf(webView()).lastLoadedUrl
        assertEquals(WebUrls.url(WebUrls.UserPrivacyType), url)
        // The server has the page the WebView asks for.
        assertTrue(URL(url).readText().contains("<h1>隐私政策</h1>"))
    }

    @Test
    fun openWebPageByRoute() {
        val url = "${server.baseUrl()}h5/ai-chinese-china/user_agreement.html"
        // The bundle passes the URL and the title the page shows.
        routeTo("/user_a/webview") {
            putString("url", url)
            putString("title", "用户协议")
        }
        host.settle()
        assertTrue(host.top is CommonWebViewActivity)
        assertNotNull(host.find("用户协议"))
        assertEquals(url, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun sendFeedback() {
        signIn("13800000021", "abc123")
        FlutterAndroidRouteMap.push("/mine/feedback", null)
        host.settle()
        assertTrue(host.screen(), host.top is FeedbackActivity)
        host.type("#feedbackEt", "听力题的音频有时加载很慢")
        host.type("#contactEt", "learner@example.test")
        host.tap("提交")
        assertTrue(ShadowToast.showedToast("感谢您的反馈"))
        // Each sent form is stored as a map of fields, with the newest last.
        val last = SettingsApi.feedback.last()
        assertEquals("听力题的音频有时加载很慢", last["content"])
        assertEquals("learner@example.test", last["contact"])
        // The user field carries the account id as text.
        assertEquals(accounts.byLogin("13800000021")!!.id.toString(), last["user"])
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        // The count taken before the tap shows that the refused form adds no entry; this check
        // needs no sign-in.
        val before = SettingsApi.feedback.size
        FlutterAndroidRouteMap.push("/mine/feedback", null)
        host.settle()
        host.tap("提交")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertEquals(before, SettingsApi.feedback.size)
    }
}
