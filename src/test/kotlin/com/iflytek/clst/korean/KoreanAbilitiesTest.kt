package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.ui.weaknessanalysis.WeaknessAnalysisActivity
import host.composeTexts
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.library_business.net.KResult
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 41's data in the Korea region: a mock paper's answers feed the abilities and the weak words (one app a class). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreanAbilitiesTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.abilities@example.com")

    @Test
    fun aMockPaperFeedsTheAbilitiesAndTheWeakWords() {
        // The user hands in HSK3's paper with nothing answered: its listening, reading and writing count as 0%.
        val abilities = runBlocking {
            val exams = ExamRepository()
            val id = exams.initPaper("1301")!!.examination_id
            assertTrue(exams.submitPaper("1301", id))
            (KoMainRepository().fetchHskLevelAbilities() as KResult.Success).data
        }
        assertEquals(listOf(0.0, 0.0, 0.0), listOf(abilities.listen, abilities.read, abilities.write))
        host.launch(WeaknessAnalysisActivity::class.java)
        waitFor { host.composeTexts().contains("他们") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("他们"))
    }
}
