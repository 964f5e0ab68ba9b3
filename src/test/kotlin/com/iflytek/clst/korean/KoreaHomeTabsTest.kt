package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.KoMainActivity
import com.iflytek.clst.component_pinyin.main.PinyinMainListTabActivity
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LevelApi

/** The Korean home's conversation pinyin entry and HSK tabs (one launch a class). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaHomeTabsTest : KoreaTest() {
    @Before
    fun signIn() = signIn("ko.tabs@example.com")

    @Test
    fun thePinyinEntryListsItsTypesAndAnHskTabShowsAgain() {
        LevelApi.current.user(token).level = 2
        launch()
        waitFor { host.top is KoMainActivity && host.find("拼音") != null }
        // The conversation tab's pinyin entry opens the types the server hands out, each listing its items.
        assertTrue(host.tap("拼音"))
        waitFor { host.top is PinyinMainListTabActivity && host.find("b") != null }
        assertTrue(host.screen(), host.find("韵母") != null && host.find("声调") != null)
        host.back()
        // A tab page that the pager let go and shows again (its binding kept) sets its lesson list up once:
        // attaching the snap helper again threw IllegalStateException (OnFlingListener already set).
        assertTrue(host.tap("HSK1"))
        assertTrue(host.tap("HSK6"))
        assertTrue(host.tap("HSK1"))
        // ... and shows its content again (it stayed blank: the pager added its destroyed fragment back).
        waitFor { host.find("背单词") != null }
        assertTrue(host.screen(), host.find("背单词") != null)
    }
}
