/*
 * Tests the answer checks on parsed questions, with no screen. QuestionParser turns paper JSON
 * into question objects. selectOption, setAnswerStatus or a direct userAnswer write records an
 * answer, and isAnswered, corrected, userScore and the type's dispatcher result read it back. Each
 * test parses its own copy, so an answer from one test never reaches another. The last test checks
 * how resource codes and type strings resolve to QuestionTypes.
 */
package com.iflytek.clst.question

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.iflytek.clst.AppTest
import host.DriverApp

/** Rules of the engine's answer checking: right, wrong and partial answers, and the numeric type codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class AnswerCheckTest : AppTest() {

    /**
     * The fourth entry is a group with no index of its own: its children carry indexes 4 and 5 and
     * are reached through its questions list, so parsed item 3 is the group.
     */
    private val paper = """{"questions":[
        {"id":"1","index":1,"question_type":"choice","score":2,"answer":["B"],
         "options":[{"index":"A","content":"a"},{"index":"B","content":"b"},{"index":"C","content":"c"}]},
        {"id":"2","index":2,"question_type":"choice","score":2,"answer":["A,C"],
         "options":[{"index":"A","content":"a"},{"index":"B","content":"b"},{"index":"C","content":"c"}]},
        {"id":"3","index":3,"question_type":"write_sentence","score":4,"answer":["我喜欢喝茶。"]},
        {"id":"4","question_type":"group_choice","questions":[
          {"id":"4-1","index":4,"question_type":"choice","answer":["A"],"options":[{"index":"A","content":"x"},{"index":"B","content":"y"}]},
          {"id":"4-2","index":5,"question_type":"choice","answer":["B"],"options":[{"index":"A","content":"x"},{"index":"B","content":"y"}]}]}
    ]}"""

    @Test
    fun aChoiceIsRightOnlyWithTheKeyAndScoresItsPoints() {
        val q = QuestionParser.parse(paper)[0]
        // A wrong pick scores 0; picking B next replaces A rather than adding to it, as the
        // selected flags show.
        QuestionParser.selectOption(q, "A")
        assertFalse(q.corrected())
        assertEquals(0f, q.userScore)
        QuestionParser.selectOption(q, "B")
        assertTrue(q.corrected())
        assertEquals(2f, q.userScore)
        assertEquals(listOf(false, true, false), q.options.map { it.selected })
    }

    @Test
    fun aMultipleChoiceWithPartOfTheKeysIsWrongUntilAllAreChosen() {
        val q = QuestionParser.parse(paper)[1]
        // The key "A,C" is one string: with only A picked the question is answered but not right,
        // and it turns right once C is added.
        QuestionParser.selectOption(q, "A")
        assertTrue(q.isAnswered())
        assertFalse(q.corrected())
        QuestionParser.selectOption(q, "C")
        assertTrue(q.corrected())
        // A third tap on a chosen option takes it back.
        QuestionParser.selectOption(q, "C")
        assertEquals("A", q.userAnswer)
        assertFalse(q.corrected())
    }

    @Test
    fun aWrittenSentenceIsComparedWithoutBlanksAndAGroupNeedsEveryChild() {
        val list = QuestionParser.parse(paper)
        val write = list[2]
        // Blanks inside and around the text are ignored, so the space-padded key matches, while a
        // different word does not.
        write.setAnswerStatus(" 我喜欢 喝茶。 ")
        assertTrue(write.corrected())
        write.setAnswerStatus("我喜欢喝咖啡。")
        assertFalse(write.corrected())

        val group = list[3]
        QuestionParser.selectOption(group.questions[0], "A")
        // A group is answered only when every child has an answer and right only when every child
        // is right; child two answered A against key B keeps it wrong.
        assertFalse(group.isAnswered())
        QuestionParser.selectOption(group.questions[1], "A")
        assertTrue(group.isAnswered())
        assertFalse(group.corrected())
        QuestionParser.selectOption(group.questions[1], "B")
        assertTrue(group.corrected())
    }

    @Test
    fun aMatchLineNeedsALineForEachOptionAndScoresTheRightLines() {
        val q = QuestionParser.parse("""{"questions":[{"id":"5","question_type":"match_line2","score":0,"answer":["1-B,2-A,3-C"],
            "body":[{"type":"text","content":"x"},{"type":"text","content":"y"},{"type":"text","content":"z"}],
            "options":[{"index":"A","content":"a"},{"index":"B","content":"b"},{"index":"C","content":"c"}]}]}""")[0]
        // Each pair is a body item number and an option number; two pairs for three body items is
        // not a full answer.
        q.userAnswer = "1-2,2-1"
        assertFalse(q.isAnswered())
        // One line of three is right: a third of the (unset, so 100) points.
        q.userAnswer = "1-2,2-3,3-1"
        assertTrue(q.isAnswered())
        // The dispatcher's result carries the partial score that corrected does not show; only 1-2
        // agrees with the key's 1-B, so 100 / 3 ≈ 33.3.
        val result = q.questionType.dispatcher.getResult(q)
        assertFalse(result.correct)
        assertEquals(33.3f, result.score, 0.1f)
        // The key names the options by letter: B, A, C are the 2nd, 1st and 3rd.
        q.userAnswer = "1-2,2-1,3-3"
        assertTrue(q.corrected())
    }

    @Test
    fun anUnansweredMatchLineIsWrongAndScoresNothing() {
        val q = QuestionParser.parse("""{"questions":[{"id":"6","question_type":"match_line2","score":10,"answer":["1-A,2-B"],
            "body":[{"type":"text","content":"x"},{"type":"text","content":"y"}],
            "options":[{"index":"A","content":"a"},{"index":"B","content":"b"}]}]}""")[0]
        // With no userAnswer at all, the dispatcher still returns a result: not correct and 0 of
        // the 10 points.
        val result = q.questionType.dispatcher.getResult(q)
        assertFalse(result.correct)
        assertEquals(0f, result.score, 0.01f)
    }

    @Test
    fun numericResourceCodesMapToTheirQuestionTypes() {
        // A resource code is first mapped to a type code by QuestionRouter, then resolved; "60"
        // and symbol codes give their types, the plain "choice" falls back to default, and "02"
        // gives none.
        assertEquals(QuestionTypes.grammar, QuestionTypes.from(QuestionRouter.getQuestionTypeCodeByResourceCode("TB21W1011")))
        assertEquals(QuestionTypes.matchLine, QuestionTypes.from("60"))
        assertEquals(QuestionTypes.selfSetOpen, QuestionTypes.from(QuestionSymbol.Symbol_1001_selfSetOpen.code))
        assertEquals(QuestionTypes.default, QuestionTypes.from("choice"))
        assertEquals(QuestionTypes.none, QuestionTypes.from("02"))
    }
}
