package com.iflytek.clst.hsk

import android.content.Intent
import android.widget.TextView
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.Bridge
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ExamApi

/** Job 21 (HSKK): take the spoken mock exam that the HSKK list (Flutter) opens: prepare, each answer recorded and scored, handed in, then its report and review. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HskkMockExamTest : MockExamBase() {
    @Test
    fun takeTheSpokenMockExamAndReadTheReport() {
        signInWithHsk1("hskk-student")
        val app = RuntimeEnvironment.getApplication()
        // The HSKK entries show the Flutter list, which opens paper 2101 through the route channel.
        host.launch(FlutterMainActivity2::class.java, Intent(app, FlutterMainActivity2::class.java).putExtra("indexRoute", "/hskk_select_list"))
        assertEquals("success: null", Bridge.callFlutter(host, """Route push {"path":"/hskk/exam","arguments":{"paperId":"2101","paperTitle":"HSKK Elementary Mock Paper","timeFull":"17","resourceUrl":"res/exam/2101.zip","version":"1"}}"""))
        waitFor { host.find("#start_exam_btn") != null }
        host.tap("#start_exam_btn")
        host.tap("#start_exam_btn")
        waitFor { host.find("Start the exam") != null }
        assertTrue(host.screen(), host.tap("Start the exam"))
        // The prompt audio plays out; each question then records at once (seen within 0.2 s of the device's clock),
        // and the user ends it after 2 s (the first, near its reading time) and 5 s (the second, too long).
        for (q in 1..2) {
            host.settleClockMillis = 200
            waitFor { host.find("Stop recording") != null }
            host.settleClockMillis = Long.MAX_VALUE
            host.settle(clockMillis = if (q == 1) 2000 else 5000, pass = true)
            assertTrue("question $q\n" + host.screen(), host.tap("Stop recording"))
        }
        // After the last one the closing audio plays, the paper is handed in and its report opens.
        waitFor { host.top is ExamReportActivity && host.find("#tv_user_score_num") != null }
        val attempt = ExamApi.current.allAttempts().last { it.paperId == "2101" }
        assertTrue(attempt.submitted)
        assertEquals(setOf("2101-1", "2101-2"), attempt.spokenScores.keys)
        assertTrue(attempt.spokenScores.toString(), attempt.spokenScores["2101-1"]!! >= 0.6 && attempt.spokenScores["2101-2"]!! < 0.6)
        // The spoken part (100 points) counts each recording with its evaluated score.
        val score = Math.round(100 * attempt.spokenScores.values.sum() / 2)
        assertEquals(host.screen(), "$score", (host.find("#tv_user_score_num") as TextView).text.toString())
        assertTrue(host.screen(), host.find("Full score 100") != null)
        // The review marks each spoken answer as the report counts it: from 0.6 of its points up, right.
        assertTrue(host.screen(), host.tap("1"))
        waitFor { host.find("#answer_result_tv") != null }
        assertEquals("Right", (host.find("#answer_result_tv") as TextView).text.toString())
        host.tap("#cl_next_question")
        waitFor { host.find("Read aloud: 谢谢") != null }
        assertEquals("Wrong", (host.find("#answer_result_tv") as TextView).text.toString())
    }
}
