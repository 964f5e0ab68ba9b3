/*
 * Opens the stroke page, marks its local web page as loaded by hand, and then searches characters.
 * The first test searches 你好 and steps from 你 to 好, checking the JavaScript call for each
 * character. It then opens the paraphrase and passes a quiz result through the page's ELSTNative
 * interface, which must be logged on the server. The second test searches a character that has no
 * stroke data and checks that a toast appears and no action bar is shown.
 */
package com.iflytek.clst.skills

import android.webkit.WebView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_skillup.skillup.strokes.JsOperation
import com.iflytek.clst.component_skillup.skillup.strokes.StrokesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SkillsApi

/** Job 34: look up the stroke order of characters, their paraphrase, and write them. */
@RunWith(RobolectricTestRunner::class)
class StrokesTest : AppTest() {

    /** Opens /skill_up_a/su_stroke's page; the host plays the WebView engine: the local page finishes loading. */
    private fun openStrokes(): WebView {
        host.launch(StrokesActivity::class.java)
        val activity = host.top as StrokesActivity
        // The binding is read by reflection from the field Kotlin keeps for the lazy mBinding
        // delegate; the WebView is then read from the binding's public searchDrawContentWv field.
        val field = StrokesActivity::class.java.getDeclaredField("mBinding\$delegate").apply { isAccessible = true }
        val binding = (field.get(activity) as Lazy<*>).value!!
        val web = binding.javaClass.getField("searchDrawContentWv").get(binding) as WebView
        // Robolectric's WebView does not finish loading pages, so the client's onPageFinished is
        // called with the last loaded URL; only after this and settle() does the page count as
        // ready for searches.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        host.settle()
        return web
    }

    @Test
    fun lookUpStrokeOrder() {
        val web = openStrokes()
        assertTrue(host.type("#search_et", "你好"))
        assertTrue(host.tap("#search_btn"))
        waitFor { host.find("#bottom_action_group") != null }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("intView('你'"))
        // While the first character is shown, the previous-character button stays disabled.
        assertFalse(host.find("#last_action_iv")!!.isEnabled)

        assertTrue(host.tap("#next_action_iv"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("intView('好'"))

        assertTrue(host.tap("查看释义"))
        waitFor { host.find("hǎo") != null }
        assertTrue(host.screen(), host.find("优点多的，使人满意的") != null)

        // The page reports the written character through ELSTNative; the app logs it on the server.
        (shadowOf(web).getJavascriptInterface("ELSTNative") as JsOperation)
            .onQuizComplete("""{"totalStrokes":6,"totalMistakes":1}""")
        waitFor { SkillsApi.current.strokeLogs.isNotEmpty() }
        // drop(1) leaves out the log row's first value, which is not checked, and compares the
        // rest: the searched text and the 6 strokes and 1 mistake from the JSON.
        assertEquals(listOf("你好", "6", "1"), SkillsApi.current.strokeLogs.single().drop(1))
    }

    @Test
    fun aCharacterWithoutStrokeDataIsRefused() {
        openStrokes()
        assertTrue(host.type("#search_et", "猫"))
        assertTrue(host.tap("#search_btn"))
        // Any toast ends the wait; its text is checked on the next line.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暂无“猫”的笔顺", ShadowToast.getTextOfLatestToast())
        assertTrue(host.find("#bottom_action_group") == null)
    }
}
