/*
 * Drives the PK arena as a signed-in student, who is signed in before each test and signed out
 * after it. One test opens the arena from the PK home, reads the rank, plays a match by tapping
 * three pinyin answers, then checks the result line and the rank it changes. The other removes the
 * active network before the arena tap and checks that the home stays on top and shows the
 * check-network toast. ranking() must be called from the arena screen, because it returns there.
 */
package com.iflytek.clst.skills

import android.content.Context
import android.net.ConnectivityManager
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_pk.PKBaseHomeActivity
import com.iflytek.clst.component_pk.arena.ArenaActivity
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 36: a pinyin PK match against the nearest player, and the ranking it changes. */
@RunWith(RobolectricTestRunner::class)
class PkTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("pk-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /**
     * Taps 我的排名, reads the view whose text holds "总排名：" and keeps only its first line, e.g.
     * "总排名：5/5"; host.back() closes that view so the caller finds 开始挑战 again.
     */
    private fun ranking(): String {
        assertTrue(host.tap("我的排名"))
        val text = host.find("总排名：")!!.let { (it as android.widget.TextView).text.toString() }
        host.back()
        return text.lines().first()
    }

    @Test
    fun pinyinBattleWithRanking() {
        // /pk_a/home (study tools, more tools) opens the PK home.
        host.launch(PKBaseHomeActivity::class.java)
        assertTrue(host.tap("拼音大作战"))
        // There is no waitFor before this check, so the arena must already be on top when the tap
        // returns.
        assertTrue(host.top is ArenaActivity)
        waitFor { host.find("开始挑战") != null }
        // No points yet: last of the five players.
        assertEquals("总排名：5/5", ranking())

        assertTrue(host.tap("开始挑战"))
        waitFor { host.find("对手：Minji") != null }
        assertTrue(host.screen(), host.tap("mā"))
        assertTrue(host.tap("shuǐ"))
        assertTrue(host.tap("xué"))
        // The 50 points shown here are the points the rank check below depends on.
        waitFor { host.find("胜利！30 : 10，积分 50") != null }
        assertTrue(host.screen(), host.find("胜利！30 : 10，积分 50") != null)

        assertTrue(host.tap("返回擂台"))
        waitFor { host.find("开始挑战") != null }
        // 50 points pass 小明 (40) and Minji (20).
        assertEquals("总排名：3/5", ranking())
    }

    @Test
    fun offlineTheArenaStaysClosed() {
        host.launch(PKBaseHomeActivity::class.java)
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is removed after the home launches and before the tap, so only the arena tap
        // sees the device offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertTrue(host.tap("拼音大作战"))
        assertTrue(host.top is PKBaseHomeActivity)
        // The expected text comes from the library's string resource, so the check follows any
        // change to that resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.iflytek.library_business.R.string.common_str_check_net), ShadowToast.getTextOfLatestToast())
    }
}
