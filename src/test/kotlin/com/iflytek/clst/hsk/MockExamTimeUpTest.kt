/*
 * Takes paper 1101 to its reading part and answers question 5 with A. It then moves the main
 * looper's clock past the reading time, so the paper is handed in by itself.
 */
package com.iflytek.clst.hsk

import android.os.Looper
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.DriverApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamTimeUpTest : MockExamBase() {
    @Test
    fun whenTheReadingTimeRunsOutThePaperIsHandedIn() {
        startPaper1101("exam-student-2")
        // The tap is not asserted here. The saved answer is checked only after the time has handed
        // the paper in.
        host.tap("A. Option A of 5")
        // The reading part has 20 minutes (40 for the paper, two parts).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21))
        waitFor { host.top is ExamReportActivity }
        assertTrue(host.screen(), host.top is ExamReportActivity)
        assertTrue(attempt().submitted)
        assertEquals("A", attempt().answers["1101-5"])
    }
}
