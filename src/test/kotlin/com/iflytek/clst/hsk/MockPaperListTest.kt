package com.iflytek.clst.hsk

import com.iflytek.clst.MockHomeTest
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 21 (paper list part): the home's exam tab lists the mock papers of the chosen level with the user's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockPaperListTest : MockHomeTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun thePapersOfALevelShowTheUsersStateAndTheEstimatedScore() {
        signInWithHsk1("paper-student")
        // The user took paper 1101: 2 of 4 listening and 1 of 4 reading right.
        val repo = ExamRepository()
        runBlocking {
            val exam = repo.initPaper("1101")!!.examination_id
            val answers = listOf(UserAnswer("1101-1", "A"), UserAnswer("1101-2", "B"), UserAnswer("1101-5", "B"), UserAnswer("1101-6", "C"))
            assertEquals(4, repo.saveAnswers("1101", exam, answers)?.saved)
            assertTrue(repo.submitPaper("1101", exam))
            val report = repo.getReport("1101", exam)!!
            assertEquals(75f to 200f, report.score to report.totalScore)
            assertEquals(listOf(true, true), report.segments.map { it.isWeakPoint })
            // Paper 2 is for VIP members: the server opens no attempt for this user.
            assertNull(repo.initPaper("1102"))
        }
        openTheExamTab()
        // The finished paper shows its score and leads to its report; the other one is not started.
        waitFor { host.find("View report") != null }
        assertTrue(host.screen(), host.find("HSK 1 Mock Paper 1") != null)
        assertTrue(host.screen(), host.find("HSK 1 Mock Paper 2") != null)
        assertTrue(host.screen(), host.find("75") != null)
        // Counted in every window (the home may show a window above the tab).
        fun shown(text: String) = host.roots().sumOf { r -> host.all(r).count { (it as? android.widget.TextView)?.text?.toString() == text && it.isShown } }
        assertEquals(1, shown("View report"))
        assertEquals(1, shown("Not started"))
        assertTrue(host.screen(), host.find("Estimated score （HSK1）：") != null)
    }
}
