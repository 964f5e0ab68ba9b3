package com.iflytek.clst.hsk

import com.iflytek.clst.hsk.home.SelectMockLevelActivity
import com.iflytek.library_business.storage.AppSettings
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ExamApi

/** Job 21 (YCT): the exam tab's level choice lists the YCT level; its paper opens from the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class YctMockExamTest : MockExamBase() {
    @Test
    fun aYctPaperFromTheExamTabsLevelChoice() {
        signInWithHsk1("yct-student")
        openTheExamTab()
        assertTrue(host.screen(), host.tap("#hsk_switch"))
        waitFor { host.top is SelectMockLevelActivity && host.find("YCT1") != null }
        assertTrue(host.screen(), host.tap("YCT1"))
        assertTrue(host.tap("#submit_btn"))
        assertEquals("YCT1", AppSettings.mock_level_name)
        // The home rebuilds its tabs for the new level and shows the first one: the user goes back to the exam tab.
        assertTrue(host.screen(), host.tap("考试"))
        waitFor { host.find("YCT 1 Mock Paper") != null }
        assertTrue(host.screen(), host.tap("YCT 1 Mock Paper"))
        waitFor { ExamApi.current.allAttempts().any { it.paperId == "3101" } }
        assertTrue(host.screen(), ExamApi.current.allAttempts().any { it.paperId == "3101" })
    }
}
