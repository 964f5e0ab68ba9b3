package com.iflytek.clst

import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import org.junit.Assert.assertTrue

/** Tests in China that reach the mock exams from the home's exam tab. */
abstract class MockHomeTest : ChinaTest() {

    /** Launches the app (privacy consent), lands on the China home and opens its exam tab (HomeMockFragment) listing [paper]. */
    protected fun openTheExamTab(paper: String = "HSK 1 Mock Paper 1") {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        closeHomeDialogs()
        assertTrue(host.screen(), host.tap("考试"))
        waitFor { host.find(paper) != null }
    }
}
