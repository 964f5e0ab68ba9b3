package com.iflytek.clst.question

import android.content.Intent
import com.iflytek.clst.AppTest
import com.iflytek.clst.hsk.exam.list.HSKSegmentActivity
import com.iflytek.clst.hsk.exam.report.ExamReportActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ExamApi

/** The item screens of the question engine as a user meets them in an HSK part practice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class QuestionItemsTest : AppTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    private fun openPart(login: String, level: String, segment: String, part: String) {
        UserUtil.login(login)
        host.launch(HSKSegmentActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HSKSegmentActivity::class.java)
            .putExtra(HSKSegmentActivity.MOCK_TYPE, "HSK")
            .putExtra(HSKSegmentActivity.KEY_LEVEL, level)
            .putExtra(HSKSegmentActivity.KEY_SEGMENT_CODE, segment))
        assertTrue(host.screen(), host.tap(part))
    }

    private fun handIn() {
        host.tap("#submit_tv")
        assertTrue(host.screen(), host.tap("确定"))
        waitFor { host.top is ExamReportActivity }
    }

    @Test
    fun choiceItemsMarkTheChosenOptionAndMoveOn() {
        openPart("items-choice", "HSK1", "listen", "Listening Part 1")
        waitFor { host.find("Question 1") != null }
        // The choice screen: tapping an option marks it chosen and, in a part practice, moves on to the next question.
        val option = host.find("A. Option A of 1")!!
        assertTrue(host.tap("A. Option A of 1"))
        assertTrue(option.isHovered)
        waitFor { host.find("Question 2") != null }
        assertTrue(host.screen(), host.find("C. Option C of 2") != null)
        host.tap("C. Option C of 2")
        waitFor { host.find("Question 3") != null }
        host.tap("D. Option D of 3")
        handIn()
        assertEquals(mapOf("9101-1" to "A", "9101-2" to "C", "9101-3" to "D"), ExamApi.current.allAttempts().last().answers)
    }

    @Test
    fun aGroupOfAChoiceAndAMatchLineHandsInBothAnswers() {
        openPart("items-group", "HSK1", "read", "Reading Part 2")
        waitFor { host.find("茶") != null }
        // The group page: the shared text, then its choice and its match line.
        assertTrue(host.screen(), host.find("小明喜欢喝茶，也喜欢看书。") != null)
        assertTrue(host.screen(), host.find("1. What does Xiaoming drink?") != null)
        assertTrue(host.tap("B. tea"))
        // A line joins the tapped word to the tapped meaning; each word gets one line.
        for ((word, meaning) in listOf("茶" to "tea", "书" to "cat", "书" to "book", "猫" to "cat")) {
            assertTrue(host.tap(word))
            assertTrue(host.tap(meaning))
        }
        handIn()
        assertEquals(mapOf("9112-1" to "B", "9112-2" to "1-2,2-1,3-3"), ExamApi.current.allAttempts().last().answers)
    }

    @Test
    fun anAbbreviatedArticleHandsInItsTitleAndSummary() {
        openPart("items-summary", "HSK6", "write", "Writing Part 1")
        waitFor { host.find("#abbreviation_cl") != null }
        // The story shows first; the summary field opens from its button and takes the place of the story.
        assertTrue(host.screen(), host.find("从前，村子外面没有路。大家商量以后，一起修了一条路，孩子们从此可以走路去上学。") != null)
        assertTrue(host.tap("#abbreviation_cl"))
        assertTrue(host.screen(), host.type("#content_et", "村子里的人一起修了一条路。"))
        assertTrue(host.find("从前，村子外面没有路。大家商量以后，一起修了一条路，孩子们从此可以走路去上学。") == null)
        handIn()
        // The answer is kept as "title&&summary" (no title was given).
        assertEquals(mapOf("9601-1" to "&&村子里的人一起修了一条路。"), ExamApi.current.allAttempts().last().answers)
    }

    @Test
    fun writingItemsHandInTheWrittenSentence() {
        openPart("items-writing", "HSK3", "write", "Writing Part 1")
        waitFor { host.find("#content_et") != null }
        assertTrue(host.screen(), host.type("#content_et", "我们一起去吧。"))
        // The count under the field follows the text (limit 50 when the paper sets none).
        assertTrue(host.screen(), host.find("7/50") != null)
        handIn()
        assertEquals(mapOf("9301-1" to "我们一起去吧。"), ExamApi.current.allAttempts().last().answers)
    }
}
