/*
 * Runs pinyin and self-set papers through the real answer page. openTopic logs in, writes the
 * paper JSON to a cache folder, opens it as homework with QuestionRouter, and waits for its first
 * text. Typing goes straight into the PhoneticTextView's input connection, and hand-ins are read
 * back from TextbookApi's record for the login. One test parses a paper with no screen to check
 * how blanks take alternatives.
 */
package com.iflytek.clst.question

import android.view.inputmethod.EditorInfo
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.ksf.component.phonetic.PhoneticTextView
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.TextbookApi
import java.io.File

/** A look-pinyin question (write the characters of the blanks' pinyin) and a self-set paper, opened as homework topics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LookPinyinQuestionTest : AppTest() {

    @After
    fun signOut() = UserUtil.logout(false)

    /**
     * topicId names both the cache folder and the resource code, so each id keeps its own file; if
     * firstText never renders, the assertion reports the screen dump.
     */
    private fun openTopic(login: String, topicId: Int, typeCode: String, paper: String, firstText: String) {
        UserUtil.login(login)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "topic_$topicId").apply { mkdirs() }
        File(dir, "paper.json").writeText(paper)
        QuestionRouter.openAnswer(QuestionParams(logicType = LogicTypes.HomeWork.type, resourceId = "9", resourceCode = "TBLP$topicId",
            resourceUrl = dir.path, topicId = topicId, homeworkId = 104, fileName = "paper.json", questionTypeCode = typeCode))
        waitFor { host.top is TbAnswerActivity && host.find(firstText) != null }
        assertTrue(host.screen(), host.find(firstText) != null)
    }

    private fun typeIntoTheNextBlank(text: String) {
        // The tap gives the text focus on its first empty blank; commitText fills that blank, and
        // settle lets the view redraw before the next find.
        assertTrue(host.tap("#content_ptv"))
        (host.find("#content_ptv") as PhoneticTextView).onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
        host.settle()
    }

    @Test
    fun answerALookPinyinQuestion() {
        openTopic("items-pinyin", 1041, "look_pinyin_input_text", """{"questions":[{"question_type":"look_pinyin_input_text","title":"看拼音，写汉字",
            "body":[{"type":"phonetic","content":"<w py=\"wǒ\">我</w><w py=\"jiā\" input=\"1\"></w><w py=\"yǒu sì kǒu\">有四口</w><w py=\"rén\" input=\"1\"></w>"}],
            "answer":[{"type":"text","content":"家"},{"type":"text","content":"人"}],"score":2}]}""", "看拼音，写汉字")
        // The blanks show as lines under their pinyin; a tap on the text types into the first empty one.
        assertTrue(host.screen(), host.find("我＿有四口＿") != null)
        typeIntoTheNextBlank("家")
        assertTrue(host.screen(), host.find("我家有四口＿") != null)
        typeIntoTheNextBlank("人")
        assertTrue(host.screen(), host.find("我家有四口人") != null)
        assertTrue(host.find("#submit_btn")!!.isEnabled)
        assertTrue(host.tap("#submit_btn"))
        // The hand-in reaches the server later, so the test waits for its record; answers joins
        // the blanks with | in blank order, and runs marks question 1 right.
        waitFor { TextbookApi.current.user("items-pinyin").answers.isNotEmpty() }
        val user = TextbookApi.current.user("items-pinyin")
        assertEquals(mapOf(1 to "家|人"), user.answers.values.single())
        assertEquals(mapOf(1 to true), user.runs.values.single())
    }

    @Test
    fun eachBlankTakesOneOfItsKeysAlternatives() {
        val q = QuestionParser.parse("""{"questions":[{"question_type":"look_pinyin_input_text",
            "body":[{"type":"phonetic","content":"<w py=\"nǐ hǎo\" input=\"1\"></w>"}],"answer":["你","好,号"]}]}""").single()
        // One word with the pinyin nǐ hǎo yields two characters, one blank each; answer entries
        // match blanks in order, and a comma lists alternatives, so 号 is accepted for the second
        // blank.
        assertEquals(2, q.body[0].sentence.characters.size)
        q.userAnswer = "你|号"
        assertTrue(q.corrected())
        // A blank second slot makes the answer wrong even though the first blank is right.
        q.userAnswer = "你|"
        assertFalse(q.corrected())
    }

    @Test
    fun aSelfSetPaperShowsEachItemInItsOwnType() {
        // A self-set paper (type 1000) lists its items, each in its own type's form: a choice, then a self-set open question.
        openTopic("items-selfset", 1042, QuestionSymbol.Symbol_1000_selfSet.code, """{"items":[
            {"question_type":"choice","title":"Which is tea?","options":[{"index":"A","content":"茶"},{"index":"B","content":"书"}],"answer":["A"]},
            {"question_type":"self_set_open","screen_text":[{"type":"text","content":"用中文说说你喜欢的茶。"}],"answer_type":["text"]}]}""", "Which is tea?")
        // Answering the choice moves on to the open item with its text field, and already records
        // run 1 as right for this login.
        assertTrue(host.tap("A. 茶"))
        waitFor { host.find("用中文说说你喜欢的茶。") != null }
        assertTrue(host.screen(), host.find("#content_et") != null)
        assertEquals(mapOf(1 to true), TextbookApi.current.user("items-selfset").runs.values.single())
    }
}
