/*
 * Checks the more-tools page against the test server. Before each test the mock level is set to
 * HSK1, so the AI course the page shows is the HSK1 one. The tests cover that course's lessons,
 * the VIP gate on a lesson, a translator entry switched on by an intent extra, and the AI
 * companion entry opening the Flutter chat. Lessons are found by text in the Compose semantics
 * tree and clicked through their OnClick action rather than by touch.
 */
package com.iflytek.clst.main

import host.composeNodes
import host.composeTap
import host.composeTexts
import host.texts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import com.iflytek.clst.ChinaTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.homepage.ExtendFuncActivity
import com.iflytek.clst.user.vip.VipActivity
import com.iflytek.library_business.storage.AppSettings
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 39: the more-tools page (/main_a/expand_func_tools) shows the AI course of the user's level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class ExtendFuncTest : ChinaTest() {
    @Before
    fun hsk1() {
        // Without a signed-in account, the page takes its level from these settings.
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
    }

    @Test
    fun moreToolsShowsTheLevelsAiCourse() {
        host.launch(ExtendFuncActivity::class.java)
        val texts = host.composeTexts()
        assertTrue(texts.toString(), texts.contains("更多工具"))
        // The lessons of the HSK1 course, as the server holds them.
        assertTrue(texts.toString(), texts.any { it.contains("HSK1 语法 1") } && texts.any { it.contains("HSK1 语法 2") })
    }

    @Test
    fun aVipLessonOpensTheVipOfferForAUserWithoutVip() {
        // The account has no VIP, so a VIP lesson should lead to the offer page.
        signInWithHsk1("lessons@example.com")
        host.launch(ExtendFuncActivity::class.java)
        waitFor { host.composeTexts().contains("HSK1 语法 3") }
        // Keeps to nodes that carry a click action, since a text node inside a card may not have
        // one.
        val lesson = host.composeNodes().firstOrNull { n -> n.texts().contains("HSK1 语法 3") && n.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue(host.composeTexts().toString(), lesson != null)
        lesson!!.config[SemanticsActions.OnClick].action?.invoke()
        // Lets the activity started by the click come to the top before the check.
        host.settle()
        assertTrue(host.screen(), host.top is VipActivity)
    }

    @Test
    fun theTranslatorIsListedWhenTheHomeTurnsItOn() {
        val app = RuntimeEnvironment.getApplication()
        // The page shows Translator only when this extra is true.
        host.launch(ExtendFuncActivity::class.java, Intent(app, ExtendFuncActivity::class.java).putExtra("enableTranslation", true))
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("Translator"))
    }

    @Test
    fun theAiCompanionOpensTheAiChat() {
        host.launch(ExtendFuncActivity::class.java)
        assertTrue(host.composeTexts().toString(), host.composeTap("AI companion"))
        assertTrue(host.screen(), host.top is FlutterMainActivity2)
        // The Flutter activity reads its start route from the "indexRoute" extra.
        assertEquals("/ai-chat/index", host.top!!.intent.getStringExtra("indexRoute"))
    }
}
