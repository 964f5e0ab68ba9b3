package com.iflytek.clst.flutter

import android.Manifest
import com.iflytek.clst.ChinaTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.homepage.HomepageActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.Bridge
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 38: the home's AI tab opens the Flutter AI tutor, whose recorder and evaluator channels answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AiTutorTest : ChinaTest() {
    private fun sent(channel: String) =
        (host.top as FlutterMainActivity2).flutterEngine!!.dartExecutor.getSentToFlutter(channel).map { it.method to it.arguments }

    private fun openTutor() {
        signInWithHsk1("tutor1")
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        assertTrue(host.top is HomepageActivity)
        closeHomeDialogs()
        assertTrue(host.tap("AI助手"))
        assertEquals("/ai-chat/index", (host.top as FlutterMainActivity2).currentRoute.substringBefore('?'))
    }

    @Test
    fun theAiTabOpensTheTutorWithItsRecorderAndEvaluator() {
        // The China app stores no evaluation address (one an earlier class stored, e.g. the Korean home's, is cleared).
        SharedPreferenceStorage.evaluateEngineWssUrl = ""
        openTutor()
        // Without the microphone: the app explains why it needs it; the user declines.
        assertEquals("success: null", Bridge.callFlutter(host, "clst-app-flutter/recorder start \"zh\""))
        assertTrue(host.tap("取消"))
        assertEquals(listOf("onErrorCallback" to "无录音权限"), sent("clst-app-flutter/recorder"))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Evaluator: the call is taken at once; the engine connects and reports the volume, and a stop ends the evaluation.
        // No time passes on the device's clock between the two calls: too short a reading scores 0.
        host.settleClockMillis = 0
        assertEquals("success: null", Bridge.callFlutter(host,
            """clst-app-flutter/evaluator start {"content":"你好","category":"read_word","evaluateText":"你好"}"""))
        assertEquals("onConnectedCallback", sent("clst-app-flutter/evaluator").firstOrNull()?.first)
        assertEquals("success: null", Bridge.callFlutter(host, "clst-app-flutter/evaluator stop"))
        host.settleClockMillis = Long.MAX_VALUE
        val evaluated = System.currentTimeMillis() + 5000
        while (sent("clst-app-flutter/evaluator").none { it.first == "onMessageCallback" } && System.currentTimeMillis() < evaluated) host.settle(500)
        val message = sent("clst-app-flutter/evaluator").last()
        assertEquals(message.toString(), "onMessageCallback", message.first)
        assertEquals(0f, (message.second as Map<*, *>)["total_score"])

        // Recorder: a signed recognition address is fetched, the start is reported, then the engine's answer.
        assertEquals("success: null", Bridge.callFlutter(host, "clst-app-flutter/recorder start \"zh\""))
        val end = System.currentTimeMillis() + 5000
        while (sent("clst-app-flutter/recorder").size < 3 && System.currentTimeMillis() < end) host.settle(500)
        val recorder = sent("clst-app-flutter/recorder").drop(1)
        assertEquals(recorder.toString(), listOf("onStartCallback", "onErrorCallback"), recorder.map { it.first })
        assertEquals("recognition engine unavailable", recorder.last().second)
    }
}
