package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.ui.learningrecord.LearningRecordActivity
import host.composeTexts
import com.iflytek.component_level.common.LevelCommonRepository
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 41 in the Korea region: the learning record lists the exercises the user finished. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LearningRecordTest : KoreaTest() {
    @Before
    fun signIn() = signIn("record.learner@example.com")

    @Test
    fun theRecordListsAFinishedPaper() {
        host.launch(LearningRecordActivity::class.java)
        waitFor { host.composeTexts().contains("还没有学习记录") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("还没有学习记录"))
        // The user hands in the first level paper with nothing answered: it is scored 0 of 3.
        runBlocking {
            val repo = LevelCommonRepository()
            repo.fetchTestPaperInfo()
            repo.submitAnswer(101, emptyList())
        }
        host.back()
        host.launch(LearningRecordActivity::class.java)
        waitFor { host.composeTexts().contains("HSK1 分级测试") }
        val texts = host.composeTexts()
        assertTrue(texts.toString(), texts.contains("HSK1 分级测试") && texts.contains("分级测试") && texts.contains("正确率 0%"))
    }
}
