/*
 * Drives the AI HSK hub against the test server. Each test signs a user in first, and afterwards
 * signs out and blanks the stored mock level, so a level chosen in one test does not decide what
 * the next one shows. The first test seeds level 1 through AppSettings, switches to HSK3 in the
 * compose UI, and follows the change into the stored setting, the server's user record and the
 * level handed to the exam page. The second test leaves the level empty, and the third calls the
 * repository directly.
 */
package com.iflytek.clst.hsk

import com.iflytek.clst.AppTest
import com.iflytek.clst.hsk.exam.list.AiHskListActivity
import com.iflytek.clst.question.QuestionParams
import host.composeTap
import host.composeTexts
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
import server.HomeApi

/** Job 23: the AI HSK hub lists the skill entries and the mock papers of the chosen level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AiHskListTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login(tokenOf("ai-hsk-student"))

    @After
    fun signOut() {
        UserUtil.logout(false)
        // Blanking both id and name leaves the next test with no level, which is the state
        // withoutALevelTheHubAsksForOne relies on.
        AppSettings.mock_level_id = ""
        AppSettings.mock_level_name = ""
    }

    @Test
    fun theHubShowsSkillsAndPapersAndSwitchesTheLevel() {
        // These are set before launch so that the hub opens on level 1 and lists that level's
        // papers.
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
        host.launch(AiHskListActivity::class.java)
        // The papers arrive from the server after launch, so the assertions first wait for the
        // first paper title.
        waitFor { host.composeTexts().contains("HSK 1 Mock Paper 1") }
        var texts = host.composeTexts()
        // The server's easy-learn list names hskk and the three skills; the level has two papers.
        assertTrue(texts.toString(), texts.containsAll(listOf("HSK1", "Listening", "HSK 1 Mock Paper 1", "HSK 1 Mock Paper 2")))

        // The title opens the level choice; picking HSK3 saves it and lists its papers.
        assertTrue(host.composeTap("HSK1"))
        waitFor { host.composeTexts().contains("HSK3") }
        assertTrue(host.composeTap("HSK3"))
        waitFor { host.composeTexts().contains("HSK 3 Mock Paper 1") }
        assertEquals("HSK3", AppSettings.mock_level_name)
        // single requires exactly one server user with a level set, and the id saved for HSK3 is
        // "3".
        assertEquals("3", HomeApi.current.allUsers().single { it.hskLevelId.isNotEmpty() }.hskLevelId)
        texts = host.composeTexts()
        assertTrue(texts.toString(), texts.contains("HSK 3 Mock Paper 1"))
        assertFalse(texts.toString(), texts.contains("HSK 1 Mock Paper 1"))

        // A paper of the reloaded list starts with the new level.
        assertTrue(host.composeTap("HSK 3 Mock Paper 1"))
        waitFor { host.top is ExamAnswerActivity }
        // The chosen level reaches the exam page inside the QuestionParams extra stored under
        // KEY_PARAM.
        assertEquals("HSK3", host.top!!.intent.getParcelableExtra<QuestionParams>("KEY_PARAM")?.mockLevelType)
    }

    @Test
    fun withoutALevelTheHubAsksForOne() {
        host.launch(AiHskListActivity::class.java)
        waitFor { host.composeTexts().contains("Which HSK level are you preparing for?") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("Which HSK level are you preparing for?"))
    }

    @Test
    fun theServerRefusesAnUnknownMockLevel() = runBlocking {
        // runCatching turns the server's refusal into a value, so its message can be compared; if
        // no exception is thrown, the error is null and the assertEquals fails.
        val error = runCatching { MockRepository.setMockLevel("99") }.exceptionOrNull()
        assertEquals("unknown level: 99", error?.message)
    }
}
