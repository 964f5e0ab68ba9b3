package com.iflytek.clst.usersetting

import server.KoreanApi
import com.iflytek.clst.JapanTest
import com.iflytek.clst.component_main.main.MainActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.Accounts
import java.io.File

/** Job 10: clear the cache, then log out, from the home's drawer (Japan home, MainActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LogoutTest : JapanTest() {
    private fun drawerRow(id: String) {
        host.all(host.top!!.window.decorView).first { host.idName(it) == id }.performClick()
        host.settle()
    }

    @Test
    fun clearTheCacheAndLogOut() {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create("jp.leaver@example.com", "abc123"))
        KoreanApi.current.user(SharedPreferenceStorage.sessionToken).freshManGuide = 1 // through the newcomer wizard
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "old.bin").apply { writeBytes(ByteArray(8)) }
        host.launch(MainActivity::class.java)
        // The skill-up tab's menu opens the drawer (Robolectric draws no frame, so its slide never ends: click its rows).
        assertTrue(host.tap("☰ 菜单"))
        drawerRow("tv_clear_cache")
        assertTrue(host.tap("确定"))
        assertFalse(cached.exists())
        drawerRow("tv_login_out")
        assertTrue(host.tap("确定"))
        assertFalse(host.screen(), UserUtil.isLogin())
    }
}
