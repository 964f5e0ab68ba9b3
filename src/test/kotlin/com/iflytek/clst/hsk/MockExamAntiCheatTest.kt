/*
 * Checks that the mock exam counts each time its screen leaves the foreground. For the first two
 * times, a warning shows and the paper stays open. The third time hands the paper in and opens the
 * report.
 */
package com.iflytek.clst.hsk

import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.composeTap
import host.composeTexts
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamAntiCheatTest : MockExamBase() {
    @Test
    fun leavingTheExamScreenIsCountedAndTooOftenHandsThePaperIn() {
        startPaper1101("exam-student-3")
        val exam = host.stack.last()
        // Twice allowed: each time a warning with the count.
        for (i in 1..2) {
            // pause().stop() followed by restart().resume() takes the activity to the background
            // and back, as leaving the app would.
            exam.pause().stop()
            host.settle()
            exam.restart().resume()
            waitFor { host.composeTexts().any { it.contains("You left the exam screen") } }
            assertTrue(host.composeTexts().toString(), host.composeTexts().any { it.contains("You left the exam screen") })
            assertTrue(host.composeTap("Continue"))
            assertTrue(!attempt().submitted)
        }
        // The third time hands the paper in.
        exam.pause().stop()
        host.settle()
        exam.restart().resume()
        waitFor { attempt().submitted && host.top is ExamReportActivity }
        assertTrue(attempt().submitted)
    }
}
