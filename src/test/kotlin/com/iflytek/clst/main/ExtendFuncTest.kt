package com.iflytek.clst.main

import host.composeTexts
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.homepage.ExtendFuncActivity
import com.iflytek.library_business.storage.AppSettings
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 39: the more-tools page (/main_a/expand_func_tools) shows the AI course of the user's level. */
@RunWith(RobolectricTestRunner::class)
class ExtendFuncTest : AppTest() {
    @Test
    fun moreToolsShowsTheLevelsAiCourse() {
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
        host.launch(ExtendFuncActivity::class.java)
        val texts = host.composeTexts()
        assertTrue(texts.toString(), texts.contains("更多工具"))
        // The lessons of the HSK1 course, as the server holds them.
        assertTrue(texts.toString(), texts.any { it.contains("你好") } && texts.any { it.contains("谢谢你") })
    }
}
