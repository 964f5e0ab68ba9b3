/*
 * Opens the language page through the Flutter route map, picks English and taps done. It then
 * either confirms or cancels the dialog, and checks LanguageKt.language and the activity stack
 * after each.
 */
package com.iflytek.clst.usersetting

import com.iflytek.clst.android.flutter.FlutterAndroidRouteMap
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_main.usersetting.v2.language.LanguageSettingActivity
import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.LanguageKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: change the app language (from the Flutter settings page). */
@RunWith(RobolectricTestRunner::class)
class LanguageTest : SettingsTestBase() {

    @Test
    fun changeAppLanguage() {
        // The Flutter route resolves to the native LanguageSettingActivity.
        FlutterAndroidRouteMap.push("/mine/settinglanguage", null)
        host.settle()
        assertTrue(host.screen(), host.top is LanguageSettingActivity)
        host.tap("English")
        host.tap("完成")
        // Confirming applies the language, which restarts the app instead of returning to this
        // page.
        host.tap("确定")
        assertEquals(host.screen(), Language.EN, LanguageKt.language)
        // The app starts again from its launcher page.
        assertTrue(host.screen(), host.stack.any { it.get() is SplashActivity2 })
        assertTrue(host.stack.none { it.get() is LanguageSettingActivity })
    }

    @Test
    fun cancellingKeepsTheLanguage() {
        val before = LanguageKt.language
        FlutterAndroidRouteMap.push("/mine/settinglanguage", null)
        host.settle()
        host.tap("English")
        host.tap("完成")
        // Cancelling leaves both the stored language and the open page unchanged.
        host.tap("取消")
        assertEquals(before, LanguageKt.language)
        assertTrue(host.top is LanguageSettingActivity)
    }
}
