package com.iflytek.clst.main

import server.KoreanApi
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.iflytek.clst.JapanTest
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.main.MainActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.DriverApp
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import server.Accounts
import java.time.Duration

/** Job 1: in Japan the launch reaches MainActivity: bottom tabs as the server's switches say, and the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class JapanLaunchTest : JapanTest() {
    private fun tabs(home: MainActivity) = home.findViewById<PageNavigationView>(R.id.bottom_tab).let { bar ->
        (0 until bar.childCount).map { (bar.getChildAt(it) as BaseTabItem).getTitle() }
    }

    /** Display frames while the drawer slides: a drawer steps its slide each time the window is drawn. */
    private fun drawFrames(home: MainActivity) = repeat(45) {
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        ShadowSystemClock.advanceBy(Duration.ofMillis(16))
    }.also { host.settle() }

    @Test
    fun theLaunchReachesTheJapanHome() {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create("jp-student", "pass1234"))
        KoreanApi.current.user(SharedPreferenceStorage.sessionToken).freshManGuide = 1 // through the newcomer wizard

        host.launch(SplashActivity2::class.java)
        val home = host.top as MainActivity
        // The server's switch turns the HSK exam tab on; it sits before the homework tab.
        assertEquals(listOf("首页", "教材", "HSK考试", "作业"), tabs(home))

        // The menu opens the drawer with the user's nickname; an item closes it and opens its page.
        assertTrue(host.tap("☰ 菜单"))
        drawFrames(home)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_root)
        assertTrue(host.screen(), drawer.isDrawerOpen(GravityCompat.START))
        assertEquals("user" + accounts.byLogin("jp-student")!!.id, host.find("#tv_nick_name").let { (it as android.widget.TextView).text.toString() })
        assertTrue(host.tap("意见反馈"))
        drawFrames(home)
        host.settle()
        assertTrue(host.top.toString(), host.top is FeedbackActivity)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }
}
