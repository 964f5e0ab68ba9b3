package com.iflytek.clst.korean

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_ko.main.level.KoLevelTestActivity
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts
import server.LevelApi

/** Rules of the placement test: a paper from outside the open test starts one at its level; "not now" keeps the default level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LevelRulesTest : AppTest() {
    private lateinit var token: String

    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        token = accounts.issueToken(accounts.byLogin("level.rules@example.com") ?: accounts.create("level.rules@example.com", "abc123"))
        UserUtil.login(token)
    }

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun aPaperFromOutsideTheOpenTestIsScoredAtItsLevel() = runBlocking {
        // An account of its own: the test ends at a level, which the other test's account must not have.
        Accounts.of(server).run { UserUtil.login(issueToken(create("level.list.paper@example.com", "abc123"))) }
        val repo = LevelCommonRepository()
        // No test is open (a paper from the debug tools' list): the HSK3 paper, all unanswered, ends the test at HSK2.
        assertEquals(2, (repo.submitAnswer(103, emptyList()) as KResult.Success).data.level)
        // Fetching the next paper opens a test at HSK1.
        val paper = repo.fetchTestPaperInfo()
        assertEquals(101, (paper as KResult.Success).data.paperId)
    }

    @Test
    fun notTestingNowKeepsTheDefaultLevel() {
        host.launch(KoLevelTestActivity::class.java)
        val end = System.currentTimeMillis() + 8000
        while (host.find("#not_testing_now_tv") == null && System.currentTimeMillis() < end) { Thread.sleep(50); host.settle(500) }
        assertTrue(host.screen(), host.tap("#not_testing_now_tv"))
        while (LevelApi.current.user(token).level != 1 && System.currentTimeMillis() < end + 8000) { Thread.sleep(50); host.settle(500) }
        assertEquals(1, LevelApi.current.user(token).level)
        assertTrue(LevelApi.current.user(token).grading)
    }
}
