/*
 * Opens the level tab directly by route with debug tools on, taps the debug paper list, waits for
 * the server's HSK2 paper and opens it as a level test. The last check is one of that paper's
 * answer options on LevelAnswerActivity.
 */
package com.iflytek.clst.korean

import android.content.Intent
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.textbook.TabHostActivity
import com.iflytek.component_level.LevelAnswerActivity
import com.iflytek.component_level.ui.DebugTestListActivity
import com.iflytek.debugkit.DebugOption
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A debug build's level tab lists the server's papers; a tap opens one as a level test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LevelDebugListTest : KoreaTest() {
    @Test
    fun aDebugBuildListsThePapersForTesting() {
        signIn("level.debugger@example.com")
        // Set before the launch, so it already holds when the level tab is created.
        DebugOption.debuggable = true
        // The "path" extra chooses the route that TabHostActivity hosts.
        host.launch(TabHostActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TabHostActivity::class.java).putExtra("path", "/level_f/level"))
        assertTrue(host.screen(), host.tap("试卷列表（调试）") && host.top is DebugTestListActivity)
        waitFor { host.find("HSK2 分级测试") != null }
        assertTrue(host.screen(), host.tap("HSK2 分级测试"))
        // The answer page opens before its question loads, so the wait needs both conditions.
        waitFor { host.top is LevelAnswerActivity && host.find("A. 我十岁") != null }
        assertTrue(host.screen(), host.find("A. 我十岁") != null)
    }
}
