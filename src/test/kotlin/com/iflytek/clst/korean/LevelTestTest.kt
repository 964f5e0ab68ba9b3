package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.level.KoLevelTestActivity
import com.iflytek.component_level.LevelAnswerActivity
import com.iflytek.component_level.ui.HskLevelActivity
import com.iflytek.component_level.ui.LevelTestResultActivity2
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.HomeApi
import server.LevelApi

/** Job 19 in the Korea region: take the placement test (KoLevelTestActivity, /level_a/answer) and get a level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LevelTestTest : KoreaTest() {
    @Before
    fun signIn() = signIn("level.learner@example.com")

    /** Answers the open paper's questions on screen, tapping the given options in order. */
    private fun answer(vararg options: String) {
        for (option in options) {
            waitFor { host.top is LevelAnswerActivity && host.find(option) != null }
            assertTrue(host.screen(), host.tap(option))
        }
    }

    @Test
    fun takeTheTestAndGetALevel() {
        host.launch(KoLevelTestActivity::class.java)
        waitFor { host.find("#start_test_tv") != null }
        assertTrue(host.screen(), host.tap("#start_test_tv"))
        // HSK1 paper: all right, so the test goes on with the HSK2 paper; there all are wrong.
        answer("A. 你好 — hello", "B. 一", "A. I am a student.")
        waitFor { LevelApi.current.user(token).stage == 2 }
        answer("A. 我十岁", "B. 今天很热", "A. 很")
        // Graded: the user's HSK level page opens over the test result.
        waitFor { host.top is HskLevelActivity }
        assertTrue(host.screen(), host.find("当前等级：HSK1") != null)
        assertTrue(host.stack.any { it.get() is LevelTestResultActivity2 })
        assertEquals(1, LevelApi.current.user(token).level)
        assertEquals("HSK1", HomeApi.current.user(token).hskLevelName)
    }
}
