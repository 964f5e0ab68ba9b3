/*
 * Seeds the servers before launch with level 2, the nickname Mina, a handed-in paper 1301 and one
 * collected resource. It then opens the mine tab's study report, ranking and collection pages in
 * turn, going back to the tab after each one. Each page must show what was seeded.
 */
package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.library_business.net.CommonBusPageApi
import com.iflytek.library_business.net.RetrofitManager
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Accounts
import server.LevelApi

/** The Korean mine tab's study report, ranking and collection pages (one launch a class). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreanMinePagesTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.pages@example.com")

    @Test
    fun theMinePagesShowTheStudyReportRankingAndCollection() {
        LevelApi.current.user(token).level = 2
        // The ranking row checked below is built from this nickname, as "1. Mina  6".
        Accounts.of(server).byToken(token)!!.nickname = "Mina"
        // The user hands in HSK3's first paper (6 questions) and collects a card's item (the final ai).
        runBlocking {
            val exams = ExamRepository()
            // Nothing is answered, yet the study report counts the paper's six questions, and the
            // ranking shows the same 6.
            exams.submitPaper("1301", exams.initPaper("1301")!!.examination_id)
            // The collection page is expected to show this item's text, ai.
            RetrofitManager.service(CommonBusPageApi::class.java).collectResource("12-7", "12", "12-7")
        }
        launch()
        waitFor { host.top is KoMainActivity && host.find("#bottom_tab") != null }
        assertTrue(host.tap("我的"))
        assertTrue(host.tap("学习报告"))
        waitFor { host.find("HSK3 模拟试卷（一）") != null }
        assertTrue(host.screen(), host.find("做题数: 6") != null && host.find("HSK3 模拟试卷（一）") != null)
        // Going back returns to the mine tab, so the next row can be tapped.
        host.back()
        assertTrue(host.tap("排行榜"))
        waitFor { host.find("1. Mina  6") != null }
        assertTrue(host.screen(), host.find("1. Mina  6") != null)
        host.back()
        assertTrue(host.tap("我的收藏"))
        waitFor { host.find("ai") != null }
        assertTrue(host.screen(), host.find("ai") != null)
    }
}
