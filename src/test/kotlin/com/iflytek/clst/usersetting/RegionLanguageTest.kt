/*
 * Runs the China setup on a device set to French (fr-rFR) and checks that the first launch offers
 * only the region's languages.
 */
package com.iflytek.clst.usersetting

import com.iflytek.clst.ChinaTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.LanguageKt
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The languages offered are the region's; a device language outside them is not taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class, qualifiers = "fr-rFR")
class RegionLanguageTest : ChinaTest() {
    @Test
    fun aFrenchDeviceInChinaChoosesFromTheList() {
        host.launch(SplashActivity2::class.java)
        // French is outside the offered list, so no language is chosen until the user picks one.
        assertEquals(Language.NONE, LanguageKt.language)
        assertTrue(host.screen(), host.find("中文") != null && host.find("Français") == null)
        host.tap("中文")
        // The choice is stored only after tapping next.
        host.tap("#next_btn")
        assertEquals(Language.ZH, LanguageKt.language)
    }
}
