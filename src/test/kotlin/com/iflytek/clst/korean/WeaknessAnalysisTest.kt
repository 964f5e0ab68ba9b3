package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.ui.weaknessanalysis.WeaknessAnalysisActivity
import com.iflytek.clst.main.composeTap
import com.iflytek.clst.main.composeTexts
import com.iflytek.component_level.common.LevelCommonRepository
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 41 in the Korea region: the weakness analysis lists the words and grammar the user got wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class WeaknessAnalysisTest : KoreaTest() {
    @Before
    fun signIn() = signIn("weak.learner@example.com")

    @Test
    fun theWrongAnswersShowAsWeakWordsAndGrammar() {
        // The user hands in the first level paper with nothing answered: all three are wrong.
        runBlocking {
            val repo = LevelCommonRepository()
            repo.fetchTestPaperInfo()
            repo.submitAnswer(101, emptyList())
        }
        host.launch(WeaknessAnalysisActivity::class.java)
        waitFor { host.composeTexts().contains("你好") }
        val words = host.composeTexts()
        assertTrue(words.toString(), words.containsAll(listOf("薄弱项分析", "你好", "一")) && "我是学生。" !in words)
        assertTrue(host.composeTap("语法"))
        waitFor { host.composeTexts().contains("我是学生。") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("我是学生。"))
    }
}
