package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_aicourse.answer.AIAnswerActivity
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.clst.component_ko.main.KoMainActivity
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** Job 42 in the Korea region: a lesson of the home's AI course list opens its grammar video (/component_ko/grammar_video). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class GrammarVideoTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.grammar@example.com")

    @Test
    fun aHomeLessonOpensItsGrammarVideo() {
        LevelApi.current.user(token).level = 2
        launch()
        waitFor { host.top is KoMainActivity && host.find("Lesson 1") != null }
        assertTrue(host.screen(), host.tap("Lesson 1"))
        // The lesson's grammar package is fetched, then ARouter opens the video page with the lesson's title.
        waitFor { host.top is AcLessonVideoActivity && host.find("拼音 语法 1") != null }
        assertTrue(host.screen(), host.top is AcLessonVideoActivity && host.find("拼音 语法 1") != null)
        // Its practice opens with the lesson's questions.
        assertTrue(host.screen(), host.tap("去练习"))
        waitFor { host.top is AIAnswerActivity && host.screen().contains("加载失败").not() }
        assertTrue(host.screen(), host.top is AIAnswerActivity && !host.screen().contains("加载失败"))
    }
}
