package com.iflytek.clst.flutter

import android.Manifest
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.AppTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_culture.common.ai_video.CultureAiVideoPlayActivity
import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.utils.UserUtil
import host.Bridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 44: the Flutter module's channels answer the Dart side as the code says (the test plays Dart, as tools/start's `flutter` does). */
@RunWith(RobolectricTestRunner::class)
class FlutterChannelsTest : AppTest() {

    private lateinit var token: String

    @Before
    fun signIn() {
        token = tokenOf("flutter1")
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    /** From the start: privacy consent, then the Flutter home. */
    private fun home(): FlutterMainActivity2 {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        return host.top as FlutterMainActivity2
    }

    @Test
    fun aFlutterHomeAndItsChannelsAnswer() {
        val page = home()
        // On opening, the page gets the common request headers (with the token) and the language.
        val sent = page.flutterEngine!!.dartExecutor.getSentToFlutter("hskk_flutter_module/initial").map { it.method }
        assertTrue(sent.toString(), sent.containsAll(listOf("reloadHeader", "reloadLanguage")))

        val settings = Bridge.callFlutter(host, """SharedSettings read {"keySet":["token","timeZone","nothing"]}""")
        assertTrue(settings, settings.startsWith("success:") && settings.contains("\"token\":\"$token\""))
        // Keys the app does not know are left out of the answer.
        assertFalse(settings.contains("nothing"))

        // Analysis logs the event and answers.
        assertEquals("success: null", Bridge.callFlutter(host, """Analysis postEvent {"eventName":"home_show","params":{"from":"test"}}"""))
        assertTrue(Analysis.events.any { it.name == "home_show" && it.params["from"] == "test" })

        val pcm = File.createTempFile("rec", ".pcm").apply { writeBytes(ByteArray(3200)) }
        val mp3 = File(pcm.parentFile, "rec-test.mp3")
        var answer: Any? = "none"
        page.flutterEngine!!.dartExecutor.callFromFlutter(
            "Media", "pcmMono16ToMp3", mapOf("pcmFilePath" to pcm.path, "mp3FilePath" to mp3.path),
            object : io.flutter.plugin.common.MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
                override fun notImplemented() { answer = "not implemented" }
            })
        val end = System.currentTimeMillis() + 5000
        while (answer == "none" && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertEquals(mp3.path, answer)
        assertTrue(mp3.exists() && !File(pcm.path + ".2c.pcm").exists())
        // The file holds MP3 frames: it opens with a frame header's sync bits.
        val frames = mp3.readBytes()
        assertTrue(frames.size > 4 && frames[0] == 0xFF.toByte() && (frames[1].toInt() and 0xE0) == 0xE0)

        // Crypto is registered with its siblings; its aesDecrypt answers nothing (as its body is).
        assertEquals("no answer yet", Bridge.callFlutter(host, "Crypto aesDecrypt {}"))

        // Route: a native page by its Flutter path, the debug page, then close.
        assertEquals("success: null", Bridge.callFlutter(host,
            """Route push {"path":"/video/detail","arguments":{"video_url":"v.mp4","video_title":"汉字"}}"""))
        assertTrue(host.top is CultureAiVideoPlayActivity)
        host.back()
        assertEquals("success: null", Bridge.callFlutter(host, "Route pushFlutter {}"))
        assertTrue((host.top as FlutterMainActivity2).currentRoute.startsWith("/debug/index"))
        val debugEngine = (host.top as FlutterMainActivity2).flutterEngine!!
        Bridge.callFlutter(host, "Route close")
        assertTrue((host.top as FlutterMainActivity2).currentRoute.startsWith("/home/home_index"))
        // The closed page's engine is destroyed with it.
        assertTrue(debugEngine.isDestroyed)

        // Sign-out from Flutter ends the session and shows this flavor's sign-in page over the home.
        Bridge.callFlutter(host, "Route logout")
        assertFalse(UserUtil.isLogin())
        assertFalse(host.top is FlutterMainActivity2)
        // An invalid token closes the Flutter page for the sign-in page.
        answer = "none"
        page.flutterEngine!!.dartExecutor.callFromFlutter("hskk_flutter_module/initial", "tokenInvalid", null,
            object : io.flutter.plugin.common.MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
                override fun notImplemented() { answer = "not implemented" }
            })
        host.settle()
        assertEquals(null, answer)
        assertTrue(page.isFinishing || page.isDestroyed)
    }

    @Test
    fun closingASecondHomeLeavesTheFirstHomesEngine() {
        val page = home()
        Bridge.callFlutter(host, "Route logout")
        // Signing in again opens a second home on the route's engine; closing it leaves the first home's channels answering.
        host.type("#account_text", "student@class.test")
        host.type("#pwd_text", "abc123")
        host.tap("#check_box")
        host.tap("#signin_btn")
        assertTrue(host.top is FlutterMainActivity2 && host.top !== page)
        Bridge.callFlutter(host, "Route close")
        assertEquals("success: {}", Bridge.callFlutter(host, "SharedSettings read {}"))
    }

    @Test
    fun anEvaluationThroughTheBridgeReturnsItsScore() {
        // The microphone is allowed; the AI home stores the engine's address itself (loadInitData).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = home()
        waitFor { !SharedPreferenceStorage.evaluateEngineWssUrl.isNullOrBlank() }
        // The home was created before the address came: Dart's init sets its evaluator up with it.
        Bridge.callFlutter(host, "clst-app-flutter/evaluator init")
        Bridge.callFlutter(host, """clst-app-flutter/evaluator start {"content":"read_word","category":"read_word","evaluateText":"你好"}""")
        // The engine's volume reports end the starting phase, so the stop reaches it.
        Thread.sleep(1500)
        host.settle()
        Bridge.callFlutter(host, "clst-app-flutter/evaluator stop")
        val sent = { page.flutterEngine!!.dartExecutor.getSentToFlutter("clst-app-flutter/evaluator") }
        waitFor { sent().any { it.method == "onMessageCallback" } }
        assertTrue(sent().map { it.method }.toString(), sent().map { it.method }.containsAll(listOf("onConnectedCallback", "onVolumeCallback")))
        @Suppress("UNCHECKED_CAST")
        val result = sent().first { it.method == "onMessageCallback" }.arguments as Map<String, Any?>
        assertTrue(result.toString(), (result["total_score"] as Number).toDouble() > 0)
    }
}
