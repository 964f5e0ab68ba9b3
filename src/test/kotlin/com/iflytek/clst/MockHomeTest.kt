package com.iflytek.clst

import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import server.Accounts

/** Tests in China (driver.region "china" for the whole class) that reach the mock exams from the home's exam tab. */
abstract class MockHomeTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun china() { System.setProperty("driver.region", "china") }

        @AfterClass @JvmStatic
        fun clearRegion() { System.clearProperty("driver.region") }
    }

    /** A user in China signed in as [login] who chose level HSK1 before. */
    protected fun signInWithHsk1(login: String) {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create(login, "pass1234"))
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
    }

    /** Launches the app (privacy consent), lands on the China home and opens its exam tab (HomeMockFragment). */
    protected fun openTheExamTab() {
        host.launch(SplashActivity2::class.java)
        assertTrue(acceptTerms())
        assertTrue(host.screen(), host.tap("考试"))
        waitFor { host.find("HSK 1 Mock Paper 1") != null }
    }
}
