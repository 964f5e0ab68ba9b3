package com.iflytek.clst.textbook

import android.content.Intent
import android.widget.TextView
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity
import com.iflytek.clst.component_textbook.normal.report.TbReportActivity
import com.iflytek.clst.question.ui.SmartRecommendAnswerActivity
import com.iflytek.clst.component_textbook.normal.home.subcatalog.TextbookSecondaryCatalogActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.TextbookApi

/** Job 26: the textbook tab: the current book and its units, changing the book, a sub-catalogue, a lesson's contents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class TextbookStudyTest : AppTest() {

    @get:Rule
    val test = TestName()

    /** Each test signs in its own account: a test's book choice stays on the server. */
    @Before
    fun signIn() = UserUtil.login("tb-" + test.methodName)

    @After
    fun signOut() = UserUtil.logout(false)

    private val user get() = TextbookApi.current.user("tb-" + test.methodName)

    private fun openTextbookTab() {
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/textbook_f/textbook"))
        waitFor { host.find("Lesson 1 Hello") != null }
    }

    @Test
    fun studyTheTextbook() {
        // The app sets up its downloads once the user agrees to the privacy terms.
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        openTextbookTab()
        assertTrue(host.screen(), host.find("Everyday Chinese 1") != null)
        assertTrue(host.find("Start learning") != null)

        // A unit opens its contents: video, e-book and one tab per exercise category.
        assertTrue(host.tap("Lesson 1 Hello"))
        assertTrue(host.top is TextbookContentListActivity)
        waitFor { host.find("Dialogue") != null }
        for (tab in listOf("Video", "E-book", "Words", "Dialogue")) assertTrue(host.screen(), host.find(tab) != null)
        assertEquals(1011, user.sectionId)

        // An exercise opens its questions; once all are answered its report shows the score and the answers.
        assertTrue(host.tap("Dialogue"))
        waitFor { host.find("Choose the right answer") != null }
        assertTrue(host.tap("Choose the right answer"))
        answerInTurn("TbAnswerActivity", "A. Hello", "B. Where are you?", "A. I am fine")
        waitFor { host.top is TbReportActivity && host.find("Answers") != null }
        assertTrue(host.screen(), host.find("Practice report") != null && host.find("66%") != null)
        assertEquals(200f / 3, user.scores[5002])

        // 重做 opens the same questions again; answered, they give a report again.
        assertTrue(host.tap("重做"))
        answerInTurn("TbAnswerActivity", "A. Hello", "A. How are you?", "A. I am fine")
        waitFor { host.top is TbReportActivity && host.find("100%") != null }
        assertTrue(host.screen(), host.find("100%") != null)
        while (host.top !is TextbookContentListActivity) host.back()

        // Back on the tab, the book now offers to continue where the user was.
        host.back()
        waitFor { host.find("Continue") != null }
        assertTrue(host.screen(), host.find("Continue") != null)

        // Changing the book: the chooser lists every book; a book with chapters opens a sub-catalogue.
        assertTrue(host.tap("Change textbook"))
        assertTrue(host.tap("Everyday Chinese · Everyday Chinese 2"))
        waitFor { host.find("Unit 1 Shopping") != null }
        assertEquals(102, user.bookId)
        assertTrue(host.tap("Unit 1 Shopping"))
        assertTrue(host.top is TextbookSecondaryCatalogActivity)
        waitFor { host.find("1.2 Prices") != null }
        assertTrue(host.tap("1.1 At the market"))
        waitFor { host.find("How much is it?") != null }
        assertTrue(host.screen(), host.find("How much is it?") != null)
        assertTrue(host.find("Not finished") != null)

        // Once its exercise is done, the sub-catalogue shows 1.1's progress, and Continue opens 1.1 again.
        assertTrue(host.tap("How much is it?"))
        answerInTurn("TbAnswerActivity", "A. How much is it?", "A. 10 yuan")
        waitFor { host.top is TbReportActivity }
        while (host.top !is TextbookSecondaryCatalogActivity) host.back()
        waitFor { host.find("100%") != null }
        assertTrue(host.screen(), host.find("100%") != null)
        host.back()
        waitFor { host.find("Continue") != null }
        assertTrue(host.tap("Continue"))
        waitFor { host.top is TextbookContentListActivity && host.find("How much is it?") != null }
        assertTrue(host.screen(), host.top is TextbookContentListActivity)
    }

    @Test
    fun theVideoPagePagedAwayAndBackShowsItsPlayerAgain() {
        openTextbookTab()
        assertTrue(host.tap("Lesson 1 Hello"))
        waitFor { host.find("Dialogue") != null && host.find("#playerView") != null }
        assertTrue(host.screen(), host.find("#playerView") != null)

        // Three pages on, the pager lets go of the video page's view; back on Video the page makes its view again.
        assertTrue(host.tap("Dialogue"))
        waitFor { host.find("Choose the right answer") != null }
        assertTrue(host.tap("Video"))
        waitFor { host.find("#playerView") != null }
        assertTrue(host.screen(), host.find("#playerView") != null)
    }

    /** Lesson 2's reading, recorded for [millis] on the device's clock; the card's score once it is in. */
    private fun readTheGreeting(millis: Long) {
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        openTextbookTab()
        assertTrue(host.tap("Lesson 2 Numbers"))
        waitFor { host.find("Reading") != null }
        assertTrue(host.tap("Reading"))
        waitFor { host.find("Read the greeting aloud") != null }
        assertTrue(host.tap("Read the greeting aloud"))
        waitFor { host.top is TbAnswerActivity && host.find("Start recording") != null }
        assertTrue(host.screen(), record("Start recording", millis, "Stop recording"))
        waitFor { host.find("#next_question_tv") != null }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the report's answer row is shown
    fun theReadingReportShowsTheCardsScore() {
        readTheGreeting(2100)
        waitFor { host.find("#total_score_tv") != null }
        assertTrue(host.screen(), host.find("#total_score_tv") != null)
        val score = (host.find("#total_score_tv") as TextView).text.toString().toFloat().toInt()
        assertTrue(host.tap("#next_question_tv"))
        waitFor { host.top is TbReportActivity && host.find("#item_score") != null }
        assertTrue(host.screen(), host.find("${score}points") != null)
        assertEquals(host.screen(), score.toString(), (host.find("#item_score") as TextView).text.toString())
    }

    @Test
    fun aReadingScoresByTheTimeBetweenItsTaps() {
        // "你好" takes 2 s to read: 8 s between Start and Stop score a quarter.
        readTheGreeting(8000)
        waitFor { host.find("#total_score_tv") != null }
        assertEquals(host.screen(), "25.0", (host.find("#total_score_tv") as TextView).text.toString())
    }

    @Test
    fun practiseWhatTheReadingReportRecommends() {
        // Read too briefly: the reading scores 0 and the report recommends practising its word.
        readTheGreeting(0)
        assertTrue(host.screen(), host.tap("#next_question_tv"))
        waitFor { host.top is TbReportActivity && host.find("你好") != null }

        // The recommended word opens its practice; each answer is checked at once, the score card ends it.
        assertTrue(host.tap("你好"))
        waitFor { host.top is SmartRecommendAnswerActivity && host.find("A. Hello") != null }
        assertTrue(host.screen(), host.tap("A. Hello"))
        waitFor { host.find("A. nǐ hǎo") != null }
        assertTrue(host.screen(), host.tap("B. zài jiàn"))
        waitFor { host.find("#next_question_tv") != null }
        assertTrue(host.tap("#next_question_tv"))
        waitFor { host.find("1 of 2 right") != null }
        assertTrue(host.screen(), host.find("1 of 2 right") != null)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the third unit row is shown
    fun aLockedUnitDoesNotOpenAndABookWithoutUnitsShowsNoContent() {
        openTextbookTab()
        // Lesson 3 is for members: a free user does not get its contents.
        assertTrue(host.tap("Lesson 3 My family"))
        assertTrue(host.top !is TextbookContentListActivity)
        assertEquals(0, user.sectionId)

        // The business book has no units (JAL type): the continue button does nothing there.
        while (host.top !is TabHostActivity) host.back()
        assertTrue(host.tap("Change textbook"))
        assertTrue(host.tap("Business Chinese · Business Chinese Basics"))
        waitFor { user.bookId == 201 && host.find("Lesson 1 Hello") == null }
        assertTrue(host.tap("Start learning"))
        assertTrue(host.top is TabHostActivity)
    }
}
