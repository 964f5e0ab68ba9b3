package com.iflytek.clst.hsk

import android.view.View
import android.widget.TextView
import com.iflytek.clst.component_main.homepage.HomepageActivity
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 21: take a simulated HSK mock exam from the home's exam tab (prepare, timed answering, submit) and read its report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockExamTest : MockExamBase() {
    @Test
    fun takeAMockExamAndReadTheReport() {
        startPaper1101("exam-student-1")
        assertTrue(host.find("#submit_tv").let { it is android.widget.TextView && it.text.startsWith("Submit") })
        // Reading: 5 B (right), 6 C (wrong, key A), 7 D (right), 8 C (right); a reading answer moves on to the next one.
        for ((q, option) in listOf(5 to "B", 6 to "C", 7 to "D", 8 to "C")) {
            assertTrue(host.screen(), host.tap("$option. Option $option of $q"))
            if (q < 8) waitFor { host.find("Question ${q + 1}") != null }
        }
        host.tap("#submit_tv")
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity && host.find("75") != null }
        // Scored against the keys: listening 0 of 4, reading 3 of 4 -> 0 + 75 of 200.
        assertTrue(attempt().submitted)
        assertEquals(mapOf("1101-5" to "B", "1101-6" to "C", "1101-7" to "D", "1101-8" to "C"), attempt().answers.filterValues { it.isNotEmpty() })
        assertTrue(host.screen(), host.find("75") != null)
        assertTrue(host.screen(), host.find("Full score 200") != null)

        // (One app start per class:) handed in, the exam tab's list under the report reloads: the
        // paper shows its result there; taken again from its report, it is a new attempt.
        val home = host.stack.map { it.get() }.first { it is HomepageActivity }
        fun homeShows(text: String): Boolean {
            // The covered home draws no frames here: its list is laid out as a frame would.
            val d = home.window.decorView
            d.measure(View.MeasureSpec.makeMeasureSpec(d.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.height, View.MeasureSpec.EXACTLY))
            d.layout(d.left, d.top, d.right, d.bottom)
            return host.all(d).any { (it as? TextView)?.text?.toString() == text && it.isShown }
        }
        waitFor { homeShows("View report") }
        assertTrue(homeShows("View report"))
        val handedIn = attempt()
        assertTrue(host.screen(), host.tap("#tv_again"))
        waitFor { attempt() !== handedIn }
        assertTrue(attempt().id != handedIn.id && !attempt().submitted && handedIn.submitted)
    }
}
