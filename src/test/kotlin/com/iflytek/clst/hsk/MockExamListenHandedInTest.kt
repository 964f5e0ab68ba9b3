package com.iflytek.clst.hsk

import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Listening handed in while its audio plays ends the listening part; reading runs as usual. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamListenHandedInTest : MockExamBase() {
    @Test
    fun listeningHandedInEarlyGoesOnToReading() {
        host.settleClockMillis = 1000
        openPaper("exam-student-3")
        // The explanation (half a second) ends; question 1's audio (10 s) plays.
        host.settle(clockMillis = 2000, pass = true)
        assertTrue(host.screen(), host.tap("#submit_tv"))
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.find("Question 5") != null }
        // No listening audio is left to take the page back.
        host.settle(clockMillis = 30000, pass = true)
        assertTrue(host.screen(), host.find("Question 5") != null)
        // Reading answers move on to the next question; all four answered, the paper is handed in.
        answerReadingAndHandIn()
    }
}
