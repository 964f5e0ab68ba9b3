/*
 * Drives special training against the `SpecialTrainApi` fake server: a drill through the UI and
 * its report, the members-only smart set, the essay history and the path from a review to its
 * correction, plus direct repository checks of scoring. UI steps open the drill list with
 * `openDrills`, tap Compose text with `composeTap` and the answer page with `tapOnPage`, then wait
 * with `waitFor` before asserting. Each check looks at both the screen and the server's record of
 * the user: `sessions`, `wrongBook` and `essays`. Every test signs in as special-student first,
 * and some then log in a different account so that their data stays apart.
 */
package com.iflytek.clst.special

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.iflytek.clst.AppTest
import host.composeNodes
import host.texts
import com.iflytek.library_business.correct.CorrectResultActivity
import host.composeTap
import host.composeTexts
import com.iflytek.clst.special_train.activity.SpecialTrainAnswerActivity
import com.iflytek.clst.special_train.activity.SpecialTrainReportActivity
import com.iflytek.clst.special_train.activity.SpecialTrainWriteHistoryActivity
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.QuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAnswerParam
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SpecialTrainApi

/** Job 24: special training: a drill of one question type, its report, the VIP-only smart set, the essay history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class SpecialTrainTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("special-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /**
     * A getter rather than a stored value, so each read sees the server's current state; it always
     * reads special-student, even after a test logs in someone else.
     */
    private val user get() = SpecialTrainApi.current.user("special-student")

    @Test
    fun drillAQuestionTypeAndReadTheReport() {
        host.openDrills("read")
        // Waits for the Compose list to load before any assertion reads it.
        waitFor { host.composeTexts().contains("Choose the word") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("Reading Part 1"))

        assertTrue(host.composeTap("Choose the word"))
        // Waits for both conditions, because the activity can be on top before its first question
        // has rendered.
        waitFor { host.top is SpecialTrainAnswerActivity && host.find("A. 是") != null }
        assertTrue(host.screen(), host.top is SpecialTrainAnswerActivity)

        // Right, wrong, right; each answer is checked at once and "Next" moves on.
        for (option in listOf("A. 是", "A. 是", "B. 有")) {
            // `tapOnPage` searches only the page now shown, so the repeated "A. 是" hits the second
            // question rather than the first.
            assertTrue(host.screen(), host.tapOnPage(option))
            waitFor { host.find("Next") != null }
            assertTrue(host.tap("Next"))
        }
        // The report is ready once it shows the score, 2 right out of 3.
        waitFor { host.top is SpecialTrainReportActivity && host.composeTexts().contains("2/3") }
        // Two right out of three, 2/3 ≈ 0.667, is shown as 66%, not 67%.
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("2/3", "66%")))
        // Only the question answered wrong in the loop is left in the wrong book.
        assertEquals(setOf("2102"), user.wrongBook)
    }

    @Test
    fun theSmartSetIsForVipMembersOnly() {
        host.openDrills("listen")
        waitFor { host.composeTexts().contains("Smart practice") }
        assertTrue(host.composeTap("Smart practice"))
        // Checked straight after the tap: for a non-member the tap opens no answer screen and
        // creates no session on the server.
        assertFalse(host.top is SpecialTrainAnswerActivity)
        assertTrue(user.sessions.isEmpty())

        // A school (B) user is a member: the set opens, made of questions not yet answered right.
        AppSettings.vip_b_c_user = UserTypes.BUser.value
        // The `finally` sets the flag back to 0 even when an assertion fails, so the member status
        // does not carry into later tests.
        try {
            assertTrue(host.composeTap("Smart practice"))
            waitFor { host.top is SpecialTrainAnswerActivity && host.find("True") != null }
            assertTrue(host.screen(), host.top is SpecialTrainAnswerActivity)
            // `single()` also fails if tapping created more than one session.
            assertEquals(listOf("1101", "1102", "1103", "1111", "1112"), user.sessions.single().questionIds)
        } finally {
            AppSettings.vip_b_c_user = 0
        }
    }

    @Test
    fun anEssayIsCorrectedAndShownInTheHistory() {
        // The essay is submitted through the repository before the UI opens, so the history has
        // exactly one entry to show.
        val repo = SpecialTrainRepository()
        runBlocking {
            val set = repo.getSpecialTrainQuestionsByType("write", "write_essay", "").data!!
            val essay = "这个周末我和朋友去了公园。我们一起散步、聊天，还吃了很多好吃的东西。晚上我回家看书，觉得很开心。"
            repo.submitAnswer(SubmitAnswerParam("3201", set.sessionId.toString(),
                listOf(QuestionAnswerEntity(1, essay, 0, 0f, "", 1)), 120))
        }
        host.openDrills("write")
        waitFor { host.composeTexts().contains("My essays") }
        assertTrue(host.composeTap("My essays"))
        // Waits for the score to appear, because the history loads after the activity comes to the
        // front.
        waitFor { host.top is SpecialTrainWriteHistoryActivity && host.composeTexts().contains("100") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("100", "Full marks: 100")))
        // Showing the essay in the history does not mark it as viewed on the server.
        assertFalse(user.essays.single().viewed)
    }

    @Test
    fun anEssaysReviewOpensItsCorrection() {
        // A separate account keeps this essay out of special-student's history, which
        // `anEssayIsCorrectedAndShownInTheHistory` expects to hold a single essay.
        UserUtil.login("essay-reviewer")
        runBlocking {
            val repo = SpecialTrainRepository()
            val set = repo.getSpecialTrainQuestionsByType("write", "write_essay", "").data!!
            // This essay has the two miswritten words that the correction screen later counts.
            val essay = "这个周末我和朋有去了公圆。我们一起散步，还吃了很多好吃的东西。晚上我回家看书，觉得很开心。"
            repo.submitAnswer(SubmitAnswerParam("3201", set.sessionId.toString(), listOf(QuestionAnswerEntity(1, essay, 0, 0f, "", 1)), 120))
        }
        host.openDrills("write")
        waitFor { host.composeTexts().contains("My essays") }
        assertTrue(host.composeTap("My essays"))
        waitFor { host.top is SpecialTrainWriteHistoryActivity && host.composeTexts().any { it.contains("这个周末") } }
        // Needs a node that both holds the essay text and carries a click action, so it picks the
        // clickable history item rather than a plain text node inside it.
        val item = host.composeNodes().first { n -> n.texts().any { it.contains("这个周末") } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        // Calls the node's click action directly, and `settle` then lets the resulting navigation
        // run.
        item.config[SemanticsActions.OnClick].action?.invoke()
        host.settle()
        // The essay's review leads to its AI correction.
        waitFor { host.top is SpecialTrainAnswerActivity && host.find("View the correction") != null }
        assertTrue(host.screen(), host.tapOnPage("View the correction"))
        waitFor { host.top is CorrectResultActivity && host.find("#tv_wrong_count") != null }
        // The count of 2 matches the two miswritten words in this essay.
        assertEquals(host.screen(), "2", (host.find("#tv_wrong_count") as TextView).text.toString())
    }

    @Test
    fun answersAreScoredAgainstTheKeysAndEssaysByLength() = runBlocking {
        UserUtil.login("special-scorer") // its own wrong book: the drill test checks the student's
        val user = SpecialTrainApi.current.user("special-scorer")
        val repo = SpecialTrainRepository()
        val set = repo.getSpecialTrainQuestionsByType("listen", "listen_judge", "listen-1").data!!
        // The `listen-1` set is built from exactly these three questions, in this order.
        assertEquals(listOf(1101L, 1102L, 1103L), set.questionIds)
        // The app's own verdict (judge 1) does not count: "A" is not the key of 1102.
        repo.submitAnswer(SubmitAnswerParam("1102", set.sessionId.toString(), listOf(QuestionAnswerEntity(2, "A", 1, 1f, "", 0)), 5))
        val board = repo.getSpecialTrainBaseBoardInfoBySession(set.sessionId.toString()).data!!
        // Total counts every question in the session, 3, even though only 1102 was answered.
        assertEquals(0 to 3, board.correctCount to board.totalCount)
        assertTrue("1102" in user.wrongBook)
        // A question that is not in the session is refused.
        assertFalse(repo.submitAnswer(SubmitAnswerParam("2101", set.sessionId.toString(), listOf(QuestionAnswerEntity(1, "A", 1, 1f, "", 0)), 5)).isSuccess)
        // A written sentence is right as the app checks it: blanks ignored, not its final 。.
        val order = repo.getSpecialTrainQuestionsByType("write", "write_order", "").data!!
        // Lacks the final 。, so the server marks it wrong.
        repo.submitAnswer(SubmitAnswerParam("3101", order.sessionId.toString(), listOf(QuestionAnswerEntity(1, "我喜欢喝茶", 1, 1f, "", 0)), 5))
        // Has a blank, which is ignored, and the final 。, so the server marks it right.
        repo.submitAnswer(SubmitAnswerParam("3102", order.sessionId.toString(), listOf(QuestionAnswerEntity(2, "他明天 去北京。", 1, 1f, "", 0)), 5))
        // Only 3102 was right, so the count is 1.
        assertEquals(1, repo.getSpecialTrainBaseBoardInfoBySession(order.sessionId.toString()).data!!.correctCount)
        assertTrue("3101" in user.wrongBook && "3102" !in user.wrongBook)
        // Essays: points for length up to the required 40 characters.
        assertEquals(50f, SpecialTrainApi.essayScore("一二三四五六七八九十一二三四五六七八九十", 40))
    }
}
