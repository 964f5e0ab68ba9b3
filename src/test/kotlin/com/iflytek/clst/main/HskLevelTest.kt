package com.iflytek.clst.main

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
    fun theServerRefusesALevelThatDoesNotExist() = runBlocking {
        val result = HomepageRepository.setHskLevel(HSKBean("HSK9", "9"))
        assertTrue(result is KResult.Error && result.errorMsg.contains("unknown HSK level"))
        assertEquals("", HomeApi.current.allUsers().single().hskLevelName)
    }
}
