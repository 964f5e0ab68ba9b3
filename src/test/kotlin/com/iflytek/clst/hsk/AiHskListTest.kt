package com.iflytek.clst.hsk

import com.iflytek.clst.AppTest
import com.iflytek.clst.hsk.exam.list.AiHskListActivity
import com.iflytek.clst.main.composeTap
import com.iflytek.clst.main.composeTexts
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ExamApi

/** Job 23: the AI HSK hub lists the skill entries and the mock papers of the chosen level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AiHskListTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("ai-hsk-student")

    @After
    fun signOut() {
        UserUtil.logout(false)
        AppSettings.mock_level_id = ""
        AppSettings.mock_level_name = ""
    }

    /** Lets the app's requests (on their own threads) come back: settles until [done] or 5 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            host.settle(500)
        }
    }


    @Test
    fun withoutALevelTheHubAsksForOne() {
        host.launch(AiHskListActivity::class.java)
        waitFor { host.composeTexts().contains("Which HSK level are you preparing for?") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("Which HSK level are you preparing for?"))
    }

    @Test
    fun theServerRefusesAnUnknownMockLevel() = runBlocking {
        val error = runCatching { MockRepository.setMockLevel("99") }.exceptionOrNull()
        assertEquals("unknown level: 99", error?.message)
    }
}
