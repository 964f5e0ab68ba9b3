/*
 * Drives one signed-in user from the Korean home through the mine tab into the settings page, then
 * through the logout dialog back to the sign-in page. The steps lean on KoreaTest's signIn, token,
 * launch, waitFor and host helpers in a fixed order: the token must exist before the server record
 * is changed, and each tap waits until its target is on screen.
 */
package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity
import com.iflytek.clst.user.login.KoUserLoginActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** The Korean mine tab's settings entry: the settings page lists the account rows and logs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreanSettingsTest : KoreaTest() {
    @Test
    fun theSettingsPageLogsOut() {
        signIn("ko.settings@example.com")
        // Giving the server record for this token a level lets launch end on KoMainActivity.
        LevelApi.current.user(token).level = 2
        launch()
        waitFor { host.top is KoMainActivity && host.find("#bottom_tab") != null }
        assertTrue(host.tap("我的"))
        waitFor { host.find("#setting_iv") != null }
        assertTrue(host.screen(), host.tap("#setting_iv"))
        // Waits for both the settings activity and one of its rows, so the row checks run on a
        // filled page.
        waitFor { host.top is KoMineSettingsActivity && host.find("清除缓存") != null }
        assertTrue(host.screen(), host.find("昵称") != null && host.find("当前版本") != null)

        // Logging out asks first, then ends the session and opens the sign-in page.
        assertTrue(host.tap("#logout_tv"))
        waitFor { host.find("确定退出登录吗？") != null }
        // Confirms the dialog; cancelling would leave the session open.
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is KoUserLoginActivity }
        assertTrue(host.screen(), host.top is KoUserLoginActivity)
        // Checks the stored session as well as the screen.
        assertFalse(UserUtil.isLogin())
    }
}
