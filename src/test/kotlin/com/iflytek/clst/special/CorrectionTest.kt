/*
 * Checks that an essay submitted for writing question 3201 gets an AI correction screen with the
 * right counts, overall comment and polished text, and that the correction is not shown to another
 * user. `writeEssay` calls the repository directly inside `runBlocking`: it fetches a
 * `write_essay` set, submits the essay in that set's session, then reads the new essay's `logId`
 * from the fake server. `openCorrection` launches `CorrectResultActivity` with that id and waits
 * for the result to render. `signIn` must run first so that the essay belongs to
 * correction-student.
 */
package com.iflytek.clst.special

import android.content.Intent
import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.QuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAnswerParam
import com.iflytek.library_business.correct.CorrectResultActivity
import com.iflytek.library_business.utils.UserUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SpecialTrainApi

/** Job 24: the AI correction of an essay: its wrong words, sentences, comments and ability scores. */
@RunWith(RobolectricTestRunner::class)
class CorrectionTest : AppTest() {

    /**
     * Each flaw in this text feeds one assertion: two miswritten words, one doubled 我, and one
     * 因为…所以 sentence.
     */
    private val essay = "这个周末我和朋有去了公圆。我我们一起散步。因为天气好，所以很开心。"

    @Before
    fun signIn() = UserUtil.login("correction-student")

    @After
    fun signOut() = UserUtil.logout(false)

    /** Writes the essay in a writing drill; its correction id. */
    private fun writeEssay(): String = runBlocking {
        val repo = SpecialTrainRepository()
        // `!!` stops the test here if the set request returns no data.
        val set = repo.getSpecialTrainQuestionsByType("write", "write_essay", "").data!!
        // The session id comes from the set just fetched, so the answer is recorded against that
        // session.
        repo.submitAnswer(SubmitAnswerParam("3201", set.sessionId.toString(), listOf(QuestionAnswerEntity(1, essay, 0, 0f, "", 1)), 120))
        // The last essay is the one just submitted, since nothing else in the test writes an essay
        // after it.
        SpecialTrainApi.current.user("correction-student").essays.last().logId
    }

    private fun openCorrection(bizId: String) {
        val app = RuntimeEnvironment.getApplication()
        // `bizId` selects the correction to load, and `originText` supplies the unedited essay.
        host.launch(CorrectResultActivity::class.java, Intent(app, CorrectResultActivity::class.java)
            .putExtra("bizId", bizId).putExtra("originText", essay).putExtra("bizType", 1))
        // The wrong-word count view appearing is the sign that the correction has loaded.
        waitFor { host.find("#tv_wrong_count") != null }
    }

    /**
     * Casting a missing view fails the test with an exception instead of returning empty text.
     */
    private fun text(id: String) = (host.find(id) as TextView).text.toString()

    @Test
    fun anEssayIsCorrectedWithItsMarks() {
        openCorrection(writeEssay())
        // 朋有 and 公圆 are miswritten, "我我们" does not read well, the 因为…所以 sentence is a fine expression.
        assertEquals("2", text("#tv_wrong_count"))
        assertEquals("1", text("#tv_incoherent_count"))
        assertEquals("1", text("#tv_improve_count"))
        assertTrue(host.screen(), text("#tv_quan_wen_dian_ping").contains("2 miswritten word(s)"))
        // The polished text corrects both miswritten words but keeps 我我们 as written.
        assertEquals("这个周末我和朋友去了公园。我我们一起散步。因为天气好，所以很开心。", text("#tv_yuan_wen_run_se_content"))
    }

    @Test
    fun anotherUsersEssayIsNotShown() {
        val logId = writeEssay()
        // The essay already belongs to correction-student, so this user is asking for someone
        // else's correction.
        UserUtil.login("someone-else")
        openCorrection(logId)
        // This passes whether the result view is missing entirely or only hidden.
        assertFalse(host.screen(), host.find("#ll_result_content")?.isShown == true)
    }
}
