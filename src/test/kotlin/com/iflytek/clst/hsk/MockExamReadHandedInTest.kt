package com.iflytek.clst.hsk

import android.widget.TextView
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reading handed in early on a paper with a writing part ends reading as its time's end does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamReadHandedInTest : MockExamBase() {
    @Test
    fun readingHandedInEarlyGoesOnToWriting() {
        host.settleClockMillis = 1000
        openPaper("exam-student-5", "HSK 3 Mock Paper 1", 3)
        host.settle(clockMillis = 2000, pass = true)
        assertTrue(host.screen(), host.tap("#submit_tv"))
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.find("Question 3") != null }
        // Reading: 3 C (right), 4 B (wrong, key A), then handed in.
        assertTrue(host.screen(), host.tap("C. Option C of 3"))
        waitFor { host.find("Question 4") != null }
        assertTrue(host.screen(), host.tap("B. Option B of 4"))
        assertTrue(host.screen(), host.tap("#submit_tv"))
        assertTrue(host.screen(), host.tap("确定"))
        // Reading's answers are saved; writing runs on its own time, its second question reachable.
        waitFor { host.find("write part 1") != null }
        assertEquals(mapOf("1301-3" to "C", "1301-4" to "B"), attempt("1301").answers.filterValues { it.isNotEmpty() })
        assertTrue(host.screen(), (host.find("#submit_tv") as TextView).text.matches(Regex("Submit [23]\\d:\\d\\d")))
        assertTrue(host.type("#content_et", "我喜欢学习汉语。") && host.tap("#cl_next_question"))
        assertTrue(host.screen(), host.type("#content_et", "我们"))
        assertTrue(host.screen(), host.tap("#submit_tv"))
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity && host.find("#tv_write_title") != null }
        // Listening 0 (not answered), reading 50, writing 50 (6 is 他们).
        assertEquals(listOf("0", "50", "50"), listOf("#tv_listen_title", "#tv_read_title", "#tv_write_title").map { (host.find(it) as TextView).text.toString() })
    }
}
