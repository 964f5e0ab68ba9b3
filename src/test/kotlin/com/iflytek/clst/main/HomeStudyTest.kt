package com.iflytek.clst.main

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import com.airbnb.mvrx.withState
import com.iflytek.clst.ChinaTest
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.component_main.homepage.compose.ComposeHomeStudyFragment
import com.iflytek.clst.component_main.homepage.compose.HomeStudyRepo
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_textbook.normal.common.TbCommonRepository
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionLangEntity
import com.iflytek.library_business.utils.JsonParser
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.DriverApp
import host.composeTexts
import host.composeTap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts
import server.HomeStudyApi

/** Job 40: the home study dashboard (China home, Home tab) shows what the server holds for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HomeStudyTest : ChinaTest() {

    /**
     * The dashboard as HomepageActivity's Home tab holds it: the fragment in a FragmentActivity
     * (HomepageActivity itself does not inflate under Robolectric yet: TabLayout, lStar).
     */
    private fun openHome(): ComposeHomeStudyFragment {
        host.launch(FragmentActivity::class.java)
        val activity = host.top as FragmentActivity
        val fragment = ComposeHomeStudyFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.settle()
        return fragment
    }

    private fun state(fragment: ComposeHomeStudyFragment) = withState(fragment.vm) { it }

    /** Signs the app in with the account [login], new unless seeded (the tests of this class share one server). */
    private fun signIn(login: String): String {
        val accounts = Accounts.of(server)
        return accounts.issueToken(accounts.byLogin(login) ?: accounts.create(login, "pass1234")).also { SharedPreferenceStorage.sessionToken = it }
    }

    @Test
    fun homeStudyDashboardShowsTodoPapersAndTheNotice() {
        signIn("student@class.test")
        val posted = HomeStudyApi.current.receipts.size
        val home = openHome()
        val texts = host.composeTexts()
        // Todo centre (first page), the unanswered notice, and the level's first paper.
        assertTrue(texts.toString(), texts.contains("第一课《你好》课后作业"))
        assertTrue(texts.toString(), texts.contains("Service notice"))
        assertEquals("1101", state(home).firstPaper?.paperId)
        assertEquals(5, state(home).todoList.size)

        // Answering the notice posts the receipt; it is not offered again.
        assertTrue(host.composeTap("OK"))
        assertEquals(listOf("b-1:1"), HomeStudyApi.current.receipts.drop(posted))
        assertFalse(host.composeTexts().contains("Service notice"))
        assertTrue(runBlocking { (HomeStudyRepo().listBillboards() as KResult.Success).data!!.isEmpty() })
    }

    @Test
    fun pullToRefreshReloadsTheTodoCentre() {
        signIn("student@class.test")
        val home = openHome()
        host.composeTap("Later")
        // The user finishes the teacher's mock exam elsewhere (1 of 4 listening answers right): its todo item is done.
        runBlocking {
            val exam = ExamRepository().initPaper("1101")!!.examination_id
            ExamRepository().saveAnswers("1101", exam, listOf(UserAnswer("1101-1", "A")))
            assertTrue(ExamRepository().submitPaper("1101", exam))
        }
        pullDown(home.view as ComposeView)
        waitFor { state(home).todoList.size == 4 && !state(home).loading }
        assertEquals(4, state(home).todoList.size)
        assertEquals(25f, state(home).firstPaper!!.scoreTotal)
        assertFalse(state(home).loading)
    }

    @Test
    fun theTodoCentreHoldsTheAccountsOwnClassWork() = runBlocking {
        suspend fun todo() = (HomeStudyRepo().getTodoList() as KResult.Success).data.todoList.map { it.type to it.title }
        signIn("self-study@example.com")
        assertEquals(emptyList<Pair<Int, String?>>(), todo())
        // The class student: the homework to do, the class's live lesson, its practice in progress and mock exam.
        signIn("student@class.test")
        assertEquals(listOf(1 to "第一课《你好》课后作业", 1 to "写作：我的家", 2 to "Lesson 3 live: My family",
            3 to "Lesson 1 in-class quiz", 4 to "HSK1 全真模拟（一）"), todo())
        // A handed-in homework (its one topic answered) leaves the list.
        TbCommonRepository().postExerciseLog(mapOf("logic_type" to "homework", "topic_id" to "1041", "question_index" to "1", "question_count" to "1"))
        assertEquals(listOf(1, 2, 3, 4), todo().map { it.first })
    }

    @Test
    fun eachCardOfTheHomeOpensThePaperOrTheLessonItShows() = runBlocking {
        signIn("cards@example.com")
        // The mock card's paper is the exam server's: its prepare page names it; the lists send its name and score.
        val paper = (HomeStudyRepo().getPaperList("1") as KResult.Success).data.paperList!!.first()
        assertEquals(paper.name, ExamRepository().getPrepareInfo(paper.paperId)!!.title)
        val listed = ExamRepository().getExamList(MockTypes.HSK.serverType)!!.paperList.first()
        val name = JsonParser.gson.fromJson(listed.nameTrans, QuestionLangEntity::class.java).text()
        assertEquals(listOf(paper.name, paper.nameInLang, "0.0"), listOf(listed.name, listed.nameInLang, listed.emulateScoreTotal.toString()))
        assertTrue(name, name == paper.name || name == paper.nameInLang)
        // A lesson card is a lesson of the AI course it opens.
        val lesson = (HomeStudyRepo().getHomeSugAICourseInfo() as KResult.Success).data!!.first()
        val course = (AICourseRepository.instance.fetchLessonList(lesson.course_id) as KResult.Success).data.items
        assertTrue(course.toString(), course.any { it.lesson_id == lesson.lesson_id && it.lesson_title == lesson.lesson_title })
    }

    @Test
    fun theLevelPickerOfTheHeaderListsTheLevels() {
        signIn("header@example.com")
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
        openHome()
        host.composeTap("Later")
        assertTrue(host.composeTexts().toString(), host.composeTap("HSK1"))
        waitFor { host.composeTexts().contains("HSK6") }
        assertTrue(host.composeTexts().toString(), host.composeTexts().containsAll(listOf("HSK2", "HSK6")))
    }

    @Test
    fun theServerRefusesAReceiptForAnUnknownNotice() = runBlocking {
        val result = HomeStudyRepo().postBillboardReceipt("nope", true)
        assertTrue(result is KResult.Error && result.errorMsg.contains("unknown notice"))
        assertTrue(HomeStudyApi.current.receipts.isEmpty())
    }

    @Test
    fun theBannersPicturesAndExamDatesPageAreServed() {
        signIn("banner@example.com")
        val slides = (runBlocking { HomeStudyRepo().fetchHomeBanner() } as KResult.Success).data!!.slideUrl!!
        for (slide in slides) assertEquals("image/png", java.net.URL(slide.url!!).openConnection().contentType)
        val page = java.net.URL(slides.first { it.type == "hskk_schedule" }.extra!!).readText()
        assertTrue(page, page.contains("HSKK exam dates"))
    }

    /** A finger dragging down from the top of the page. */
    private fun pullDown(view: ComposeView) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300f, 0))
        for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, x, 300f + i * 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 1100f, 0))
        host.settle()
    }
}
