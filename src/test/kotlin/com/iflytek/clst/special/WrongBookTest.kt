/*
 * Tests the wrong-question book of wrong-book-student. `makeAMistake` puts question 2102 in the
 * book by submitting a wrong answer straight through the repository. Then one test redoes the
 * question correctly through the UI and expects the book to empty, and the other redoes it wrongly
 * through the error-note API and expects it to stay.
 */
package com.iflytek.clst.special

import com.iflytek.clst.AppTest
import host.composeTap
import host.composeTexts
import com.iflytek.clst.special_train.activity.SpecialTrainAnswerActivity
import com.iflytek.clst.special_train.activity.SpecialTrainReportActivity
import com.iflytek.clst.special_train.activity.WrongBookActivity
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.QuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAnswerParam
import com.iflytek.clst.special_train.entities.SubmitErrorNoteAnswerParam
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SpecialTrainApi

/** Job 25: the wrong-question book (/skill_up_b/wrong_book): review the mistakes and redo them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class WrongBookTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("wrong-book-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /**
     * A getter, so each read sees the fake server's current record of this account.
     */
    private val user get() = SpecialTrainApi.current.user("wrong-book-student")

    /** A reading drill with 2102 answered wrong. */
    private fun makeAMistake() = runBlocking {
        val repo = SpecialTrainRepository()
        // The `read-1` session must contain 2102; the server refuses answers to questions outside
        // the session.
        val set = repo.getSpecialTrainQuestionsByType("read", "read_choice", "read-1").data!!
        // "A" is not the answer key for 2102, so the server records it as wrong and adds it to the
        // book.
        repo.submitAnswer(SubmitAnswerParam("2102", set.sessionId.toString(), listOf(QuestionAnswerEntity(2, "A", 0, 0f, "", 0)), 8))
    }

    @Test
    fun redoAMistakeRightAndTheBookIsEmpty() {
        makeAMistake()
        // Launched without extras; the book lists every recorded mistake, grouped by skill and
        // part.
        host.launch(WrongBookActivity::class.java)
        waitFor { host.composeTexts().contains("Choose the word") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("Reading", "Reading Part 1")))

        assertTrue(host.composeTap("Choose the word"))
        // Waits for the redo question's options, which only render once the answer screen has
        // loaded it.
        waitFor { host.top is SpecialTrainAnswerActivity && host.find("C. 在") != null }
        assertTrue(host.tapOnPage("C. 在"))
        waitFor { host.find("Next") != null }
        assertTrue(host.tap("Next"))
        // The redo session holds just the one mistaken question, so a right answer gives 1/1.
        waitFor { host.top is SpecialTrainReportActivity && host.composeTexts().contains("1/1") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("1/1"))
        // A right redo removes 2102 from the server's book.
        assertTrue(user.wrongBook.isEmpty())

        // Nothing left to redo: the report offers no more practice, the book shows no mistakes.
        assertTrue(!host.composeTexts().contains("Keep practising"))
        // Going back must land on the book showing its empty state, not the old list.
        host.back()
        waitFor { host.top is WrongBookActivity && host.composeTexts().contains("No data yet") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("No data yet"))
    }

    @Test
    fun aMistakeRedoneWrongStaysInTheBook() = runBlocking {
        makeAMistake()
        val repo = SpecialTrainRepository()
        // Asks for the redo set of the `read_choice` type; it holds only the question answered
        // wrong.
        val redo = repo.getErrorNoteQuestions("read_choice").data!!
        assertEquals(listOf("2102"), redo.questionIds)
        // `practiseSessionId` is nullable, and `!!` makes the test fail at once if the redo set
        // has no session.
        repo.submitErrorNoteAnswer(SubmitErrorNoteAnswerParam("2102", redo.practiseSessionId!!, listOf(QuestionAnswerEntity(1, "B", 1, 1f, "", 0)), 4))
        assertEquals(setOf("2102"), user.wrongBook)
        // After the wrong redo, one question remains to be done in the session.
        assertEquals(1, repo.getErrorNoteBaseBoardInfoBySession(redo.practiseSessionId!!).data!!.remainQuestionCount)
    }
}
