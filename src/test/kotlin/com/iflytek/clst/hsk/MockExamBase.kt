package com.iflytek.clst.hsk

import com.iflytek.clst.MockHomeTest
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.composeTap
import host.composeTexts
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import server.ExamApi

/** Mock exams from the home's exam tab; one app start (China home) per class, so one test per class. */
abstract class MockExamBase : MockHomeTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    /** From the home's exam tab through the prepare pages and the anti-cheat notice to the reading part. */
    protected fun startPaper1101(login: String) {
        openPaper(login)
        // The listening audios play out; the reading part starts with its own time.
        waitFor { host.find("Question 5") != null }
        assertTrue(host.screen(), host.find("Question 5") != null)
    }

    /** From the home's exam tab to the listening part (its explanation playing) of [paper], of the HSK level [level]. */
    protected fun openPaper(login: String, paper: String = "HSK 1 Mock Paper 1", level: Int = 1) {
        signInWithHsk1(login)
        AppSettings.mock_level_id = "$level"
        AppSettings.mock_level_name = "HSK$level"
        openTheExamTab(paper)
        assertTrue(host.screen(), host.tap(paper))
        waitFor { host.find("#start_exam_btn") != null }
        host.tap("#start_exam_btn")
        host.tap("#start_exam_btn")
        waitFor { host.find("Start the exam") != null }
        assertTrue(host.screen(), host.tap("Start the exam"))
        waitFor { host.composeTexts().contains("I understand") }
        assertTrue(host.composeTexts().toString(), host.composeTap("I understand"))
    }

    /**
     * Reading: 5 B (right), 6 C (wrong, key A), 7 D (right), 8 C (right), each answer moving on to the next question;
     * then the paper is handed in and its report shows reading's 75.
     */
    protected fun answerReadingAndHandIn() {
        for ((q, option) in listOf(5 to "B", 6 to "C", 7 to "D", 8 to "C")) {
            assertTrue(host.screen(), host.tap("$option. Option $option of $q"))
            if (q < 8) waitFor { host.find("Question ${q + 1}") != null }
        }
        host.tap("#submit_tv")
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity && host.find("75") != null }
        assertTrue(attempt().submitted)
        assertEquals(mapOf("1101-5" to "B", "1101-6" to "C", "1101-7" to "D", "1101-8" to "C"), attempt().answers.filterValues { it.isNotEmpty() })
        assertTrue(host.screen(), host.find("75") != null)
    }

    protected fun attempt(paperId: String = "1101") = ExamApi.current.allAttempts().last { it.paperId == paperId }
}
