package com.iflytek.clst.hsk

import android.view.View
import android.widget.TextView
import com.iflytek.clst.component_main.homepage.HomepageActivity
import host.DriverApp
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
        answerReadingAndHandIn()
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
