package com.iflytek.clst.hsk

import android.content.Intent
import com.iflytek.clst.AppTest
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import com.iflytek.clst.hsk.exam.list.HSKRecordActivity
import com.iflytek.clst.hsk.exam.list.HSKSegmentActivity
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ExamApi

/** Job 22: practise one part of an HSK level (listening, reading, writing) and read the practice records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HskPartPracticeTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("hsk-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /** Lets the app's requests (on their own threads) come back: settles until [done] or 5 s. */

    private fun openSegment(level: String, segment: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), HSKSegmentActivity::class.java)
            .putExtra(HSKSegmentActivity.MOCK_TYPE, "HSK")
            .putExtra(HSKSegmentActivity.KEY_LEVEL, level)
            .putExtra(HSKSegmentActivity.KEY_SEGMENT_CODE, segment)
        host.launch(HSKSegmentActivity::class.java, intent)
    }

    @Test
    fun practiseOnePartAndReadTheRecord() {
        openSegment("HSK1", "listen")
        // HSK1 listening has four parts.
        for (i in 1..4) assertTrue(host.screen(), host.find("Listening Part $i") != null)

        // Choosing a part opens a practice of it on the server, and its questions.
        assertTrue(host.tap("Listening Part 1"))
        waitFor { host.find("Question 1") != null }
        val practice = ExamApi.current.allAttempts().last()
        assertEquals("9101", practice.paperId)
        assertTrue(practice.practice)

        // The user answers two of three right (each answer moves on to the next question) and hands the practice in; its report opens.
        for ((q, option) in listOf(1 to "A", 2 to "C", 3 to "D")) {
            assertTrue(host.screen(), host.tap("$option. Option $option of $q"))
            if (q < 3) waitFor { host.find("Question ${q + 1}") != null }
        }
        host.tap("#submit_tv")
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity }
        assertTrue(practice.submitted)
        assertEquals(mapOf("9101-1" to "A", "9101-2" to "C", "9101-3" to "D"), practice.answers)
        host.back()

        // The records screen (top bar menu) lists it with its score.
        assertTrue(host.tap("Practice records"))
        assertTrue(host.top is HSKRecordActivity)
        waitFor { host.find("2/3") != null }
        assertTrue(host.screen(), host.find("2/3") != null)
        assertTrue(host.screen(), host.find("Listening\n Part 1") != null)
    }

    @Test
    fun aPartWithoutPracticeOpensNothingAndRecordsStartEmpty() {
        val before = ExamApi.current.allAttempts().size
        openSegment("HSK2", "read")
        assertTrue(host.tap("Reading Part 3"))
        assertEquals(before, ExamApi.current.allAttempts().size)

        assertTrue(host.tap("Practice records"))
        waitFor { host.find("No records yet") != null }
        assertTrue(host.screen(), host.find("No records yet") != null)
    }

    @Test
    fun aHandedInPracticeCannotBeChangedOrHandedInAgain() = runBlocking {
        val repo = ExamRepository()
        val practice = repo.initPractice("read", "HSK1", 1)!!
        assertTrue(repo.submitPaper(practice.paperId, practice.examination_id))
        assertNull(repo.saveAnswers(practice.paperId, practice.examination_id, listOf(UserAnswer("9111-1", "D"))))
        assertFalse(repo.submitPaper(practice.paperId, practice.examination_id))
        // The record counts only what was saved before handing in: nothing right of two.
        assertEquals(0 to 2, repo.getPracticeRecord("read", "HSK1")!!.first().let { it.correctCount to it.totalCount })
    }
}
