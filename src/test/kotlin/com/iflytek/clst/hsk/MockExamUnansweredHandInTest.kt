/*
 * Answers only question 5 of paper 1101's reading part, then hands the part in from question 6 and
 * confirms. The report page must open, and the attempt must be submitted with question 5 as its
 * only answer.
 */
package com.iflytek.clst.hsk

import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The last part handed in with questions left unanswered: confirming hands the paper in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamUnansweredHandInTest : MockExamBase() {
    @Test
    fun readingHandedInWithUnansweredQuestionsHandsThePaperIn() {
        startPaper1101("exam-student-7")
        assertTrue(host.screen(), host.tap("B. Option B of 5"))
        waitFor { host.find("Question 6") != null }
        assertTrue(host.screen(), host.tap("#submit_tv"))
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity }
        assertTrue(host.screen(), host.top is ExamReportActivity)
        assertTrue(attempt().submitted)
        // Empty values are dropped before comparing. Questions 6 to 8 then count as unanswered
        // whether they are missing or stored as empty strings.
        assertEquals(mapOf("1101-5" to "B"), attempt().answers.filterValues { it.isNotEmpty() })
    }
}
