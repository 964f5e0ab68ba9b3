package com.iflytek.clst.hsk

import com.iflytek.clst.MockHomeTest
import host.composeTap
import host.composeTexts
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertTrue
import server.ExamApi

/** Mock exams from the home's exam tab; one app start (China home) per class, so one test per class. */
abstract class MockExamBase : MockHomeTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    /** From the home's exam tab through the prepare pages and the anti-cheat notice to the reading part. */
    protected fun startPaper1101(login: String) {
        openPaper1101(login)
        // The listening audios play out; the reading part starts with its own time.
        waitFor { host.find("Question 5") != null }
        assertTrue(host.screen(), host.find("Question 5") != null)
    }

    /** From the home's exam tab to the listening part (its explanation playing). */
    protected fun openPaper1101(login: String) {
        signInWithHsk1(login)
        openTheExamTab()
        assertTrue(host.screen(), host.tap("HSK 1 Mock Paper 1"))
        waitFor { host.find("#start_exam_btn") != null }
        host.tap("#start_exam_btn")
        host.tap("#start_exam_btn")
        waitFor { host.find("Start the exam") != null }
        assertTrue(host.screen(), host.tap("Start the exam"))
        waitFor { host.composeTexts().contains("I understand") }
        assertTrue(host.composeTexts().toString(), host.composeTap("I understand"))
    }

    protected fun attempt() = ExamApi.current.allAttempts().last { it.paperId == "1101" }
}
