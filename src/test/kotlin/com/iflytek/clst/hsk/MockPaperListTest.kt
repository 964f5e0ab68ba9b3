package com.iflytek.clst.hsk

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.iflytek.clst.AppTest
import com.iflytek.clst.android.R
import com.iflytek.clst.hsk.exam.list.HSKRecordActivity
import com.iflytek.clst.hsk.exam.list.TypedMockFragment
import com.iflytek.library_business.utils.UserUtil
import com.therouter.TheRouter
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import kotlinx.coroutines.runBlocking

/** Job 21 (paper list part): the exam tab (/hsk_f/hsk) lists the mock papers of each level with the user's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class MockPaperListTest : AppTest() {

    /** Holds the exam tab the way the main screen does. */
    class TabHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
            val tab = TheRouter.build("/hsk_f/hsk").createFragment<Fragment>()!!
            supportFragmentManager.beginTransaction().add(android.R.id.content + 1, tab).commitNow()
        }
    }

    @Before
    fun signIn() = UserUtil.login("paper-student")

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun thePapersOfALevelShowTheUsersStateAndLeadToThePartRecords() {
        // The user took paper 1101 before: 2 of 4 listening and 1 of 4 reading right.
        val repo = ExamRepository()
        runBlocking {
            val exam = repo.initPaper("1101")!!.examination_id
            val answers = listOf(UserAnswer("1101-1", "A"), UserAnswer("1101-2", "B"), UserAnswer("1101-5", "B"), UserAnswer("1101-6", "C"))
            assertEquals(4, repo.saveAnswers("1101", exam, answers)?.saved)
            assertTrue(repo.submitPaper("1101", exam))
            val report = repo.getReport("1101", exam)!!
            assertEquals(75f to 200f, report.score to report.totalScore)
            assertEquals(listOf(true, true), report.segments.map { it.isWeakPoint })
        }
        host.launch(TabHost::class.java)
        val tab = (host.top as TabHost).supportFragmentManager.fragments.single()
        assertTrue(tab is TypedMockFragment)
        assertTrue(host.screen(), host.find("HSK 1 Mock Paper 1") != null)
        assertTrue(host.screen(), host.find("HSK 1 Mock Paper 2") != null)
        // The finished paper shows its score out of the full; the other one is not finished.
        assertTrue(host.screen(), host.find("75/200") != null)
        assertEquals(1, host.all().count { (it as? android.widget.TextView)?.text == "Not finished" && it.isShown })

        // The level card leads to the listening records of HSK1.
        assertTrue(host.tap("Listening records"))
        assertTrue(host.top is HSKRecordActivity)
        assertTrue(host.screen(), host.find("No records yet") != null)
    }
}
