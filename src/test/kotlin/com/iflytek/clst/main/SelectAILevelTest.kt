/*
 * Drives the AI course level screen from start to finish. A signed-in account is made on the test
 * server and a level is preset in AppSettings. The activity is launched, and the test reads the
 * levels, taps another one and submits. The screen reads AppSettings on opening and writes it on
 * submit, so the preset must come before the launch.
 */
package com.iflytek.clst.main

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.homepage.SelectAILevelActivity
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Accounts

/** Job 18: choosing the AI course level (SelectAILevelActivity). */
@RunWith(RobolectricTestRunner::class)
class SelectAILevelTest : AppTest() {
    @Test
    fun choosingAnAiCourseLevelStoresIt() {
        // A student who signed in before.
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create("ai-student", "pass1234"))
        // Stored ids are strings: "2" shows HSK2 as chosen, and picking HSK4 stores "4".
        AppSettings.ai_level_id = "2"
        host.launch(SelectAILevelActivity::class.java)
        val screen = host.screen()
        assertTrue(screen, screen.contains("HSK1") && screen.contains("HSK6"))
        // The stored level is shown chosen.
        assertTrue(host.find("HSK2")!!.let { (it.parent as android.view.View).isSelected })

        assertTrue(host.tap("HSK4"))
        assertTrue(host.tap("#submit_btn"))
        assertEquals("4", AppSettings.ai_level_id)
        // Submitting finishes the screen, so either the stack is empty or another activity is on
        // top.
        assertTrue(host.top == null || host.top !is SelectAILevelActivity)
    }
}
