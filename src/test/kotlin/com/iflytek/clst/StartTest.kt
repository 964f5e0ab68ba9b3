/*
 * Checks the splash screen's privacy consent: agreeing with both boxes ticked reaches the Flutter
 * home route, refusing empties the activity stack, and agreeing with a box unticked keeps the
 * splash.
 */
package com.iflytek.clst

import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun agreeingToPrivacyReachesTheFlutterHome() {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        // The cast fails the test if the top activity is not the Flutter home.
        val home = host.top as FlutterMainActivity2
        assertEquals("/home/home_index", home.currentRoute)
    }

    @Test
    fun refusingPrivacyClosesTheSplashWithoutAHome() {
        host.launch(SplashActivity2::class.java)
        assertTrue(host.tap("不同意"))
        assertTrue(host.stack.isEmpty())
    }

    @Test
    fun agreeingNeedsBothAgreementsTicked() {
        host.launch(SplashActivity2::class.java)
        host.tap("同意")
        assertEquals("请阅读并同意《用户协议》 和 《隐私政策》", ShadowToast.getTextOfLatestToast())
        host.tap("#read_iv")
        // One box ticked is still not enough: the splash stays, its second box still shown.
        host.tap("同意")
        assertTrue(host.top is SplashActivity2 && host.find("#read_iv2") != null)
    }
}
