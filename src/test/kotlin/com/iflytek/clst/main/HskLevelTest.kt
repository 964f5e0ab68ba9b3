/*
 * Drives the HSK level picker against the test server. A tapped level must be stored both on the
 * server and in AppSettings as name and id, and the picker then hands over to the home. The second
 * test calls the repository directly with an unknown level and expects an error, with the server
 * record left unset. Both read allUsers().single(), which throws unless the server holds exactly
 * one user.
 */
package com.iflytek.clst.main

import host.composeTexts
import host.composeTap
import com.iflytek.clst.AppTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.component_main.homepage.HomepageRepository
import com.iflytek.clst.component_main.homepage.compose.PickHskLevelActivity
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.HomeApi

/** Job 18: set my HSK level (/main_a/pick_hsk_level). */
@RunWith(RobolectricTestRunner::class)
class HskLevelTest : AppTest() {
    @Test
    fun pickingALevelStoresItAndGoesToTheHome() {
        host.launch(PickHskLevelActivity::class.java)
        // The levels come from the server.
        waitFor { host.composeTexts().containsAll(listOf("HSK1", "HSK6")) }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("HSK1", "HSK6")))

        assertTrue(host.composeTap("HSK3"))
        // The server record is checked directly, not only the app's own settings.
        assertEquals("HSK3", HomeApi.current.allUsers().single().hskLevelName)
        assertEquals("HSK3", AppSettings.mock_level_name)
        // The id is stored as a string alongside the name.
        assertEquals("3", AppSettings.mock_level_id)
        // The level picked, the picker closes and the region's home opens (the built flavor's
        // Flutter home).
        assertTrue(host.top is FlutterMainActivity2)
    }

    @Test
    fun theServerRefusesALevelThatDoesNotExist() = runBlocking {
        val result = HomepageRepository.setHskLevel(HSKBean("HSK9", "9"))
        // The error text comes from the server's refusal of the unknown level.
        assertTrue(result is KResult.Error && result.errorMsg.contains("unknown HSK level"))
        // An empty name means the server kept no level for the user.
        assertEquals("", HomeApi.current.allUsers().single().hskLevelName)
    }
}
