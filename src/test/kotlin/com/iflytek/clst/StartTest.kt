package com.iflytek.clst

import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun agreeingToPrivacyReachesTheFlutterHome() {
        host.launch(SplashActivity2::class.java)
        assertTrue(host.tap("#read_iv") && host.tap("#read_iv2") && host.tap("同意"))
        println(host.screen())
        val home = host.top as FlutterMainActivity2
        assertEquals("/home/home_index", home.currentRoute)
    }
}
