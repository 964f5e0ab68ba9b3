/*
 * Follows a read-aloud answer from paper file to scored result. The first test writes a
 * one-question paper to the cache, opens it as homework through QuestionRouter, records on the
 * page, and reads the result the AudioEvaluateFragment keeps on its question. The other two tests
 * feed XML straight to EvaluateResultChef.dice and pass its result to PinyinStudyReportHelper.
 */
package com.iflytek.clst.question

import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.question.items.AudioEvaluateFragment
import com.iflytek.library_business.evaluate.result.EvaluateResultChef
import com.iflytek.library_business.evaluate.result.ResultSourceParams
import com.iflytek.library_business.helper.pinyin.PinyinStudyReportHelper
import com.iflytek.library_business.utils.UserUtil
import android.widget.TextView
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** A read-aloud question (type 97) answered on its page: recorded, scored by the evaluator stand-in, its result shown and coloured. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AudioEvaluateTest : AppTest() {

    /**
     * This runs after every test, even those that never log in, so no signed-in user carries over
     * into the next test.
     */
    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun readAQuestionAloud() {
        UserUtil.login("evaluate-read")
        // The page loads the paper from resourceUrl and fileName, so this folder and file name
        // must match the QuestionParams below.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "read_aloud").apply { mkdirs() }
        File(dir, "read.json").writeText("""{"questions":[{"index":1,"question_type":"audio_evaluate","title":"Read aloud",
            "body":[{"type":"phonetic","content":"<w py=\"nǐ hǎo\">你好</w>"}],"answer":[{"type":"text","content":"你好"}],
            "evaluate":{"category":"read_chapter","stem_type":"text"},"score":10}]}""")
        QuestionRouter.openAnswer(QuestionParams(logicType = LogicTypes.HomeWork.type, resourceId = "9", resourceCode = "TBEK1041",
            resourceUrl = dir.path, topicId = 1041, homeworkId = 104, fileName = "read.json", questionTypeCode = QuestionSymbol.Symbol_97_ek.code))
        waitFor { host.top is TbAnswerActivity && host.find("Read aloud") != null }
        // The recording is held for 2100 between the two button taps; on failure the screen dump
        // is the message.
        assertTrue(host.screen(), record("Start recording", 2100, "Stop recording"))
        waitFor { host.find("#total_score_tv") != null }
        // The page shows the score and, for a chapter, its accuracy, fluency and completeness.
        val page = (host.top as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AudioEvaluateFragment>().single()
        // The fragment is nested inside another fragment, so it is found through each fragment's
        // child manager; its question holds the evaluated result the page shows.
        val result = page.question.evaluateResource.result!!
        assertTrue(result.totalScore >= 80f)
        // The text is the Float's toString, so a score of 85 would show as 85.0.
        assertEquals(result.totalScore.toString(), (host.find("#total_score_tv") as TextView).text.toString())
        assertTrue(host.screen(), host.find("#ll_result_eva") != null)
        // Each word is coloured by its score.
        assertEquals("<font color='#22B36A'>你</font><font color='#22B36A'>好</font>", result.renderedUploadText)
    }

    @Test
    fun aReadingTooShortIsRejected() {
        // A 300 ms reading of 你好 is scored by SpeechScorer and wrapped as engine XML; dice marks
        // it valid but rejected with 0, and a rejected result gives an empty report.
        val xml = SpeechScorer.resultXml("你好", SpeechScorer.score("", 300L, "你好"), "read_sentence", 300L)
        val result = EvaluateResultChef.dice(ResultSourceParams(xml, "你好", "read_sentence"))
        assertTrue(result.isValid && result.isRejected)
        assertEquals(0f, result.totalScore)
        assertEquals("", PinyinStudyReportHelper.studyReport(result))
    }

    @Test
    fun theStudyReportListsTheMisreadSoundsOfTheEnginesResult() {
        // The chef keeps the sentences, words and phones of the engine's document for the study report.
        val xml = """<xml_result><read_word><rec_paper><read_word total_score="70" beg_pos="12" end_pos="95"><sentence content="你好">
            <word content="你" total_score="40"><syll content="你" total_score="40"><phone content="n" perr_msg="1"/><phone content="i" is_yun="1" mono_tone="TONE3" perr_msg="0"/></syll></word>
            <word content="好" total_score="100"><syll content="好" total_score="100"><phone content="h" perr_msg="0"/><phone content="ao" is_yun="1" mono_tone="TONE3" perr_msg="0"/></syll></word>
            </sentence></read_word></rec_paper></read_word></xml_result>"""
        // Frames come from beg_pos and end_pos, word scores from total_score, and 你 has errorCount
        // 1 from its one phone with perr_msg 1. The four phones are all collected, and the report
        // quotes the misread n.
        val result = EvaluateResultChef.dice(ResultSourceParams(xml, "你好", "read_word"))
        assertEquals(listOf(12, 95), listOf(result.beginPosFrame, result.endPosFrame))
        assertEquals(listOf(40, 100), result.sentences!!.single().words!!.map { it.totalScore })
        assertEquals(1, result.sentences!!.single().words!!.first().errorCount)
        assertEquals(4, result.phones!!.size)
        assertTrue(PinyinStudyReportHelper.studyReport(result), PinyinStudyReportHelper.studyReport(result).contains("\"n\""))
    }
}
