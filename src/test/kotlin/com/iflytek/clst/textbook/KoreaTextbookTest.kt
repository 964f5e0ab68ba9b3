package com.iflytek.clst.textbook

import android.content.Intent
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity
import com.iflytek.clst.component_textbook.normal.home.subcatalog.TextbookSecondaryCatalogActivity
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.TextbookApi

/** Job 26 in the Korea region: the textbook tab of KoMainActivity (/ko_f/textbook), its units and the book picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaTextbookTest : KoreaTest() {
    private var account = ""

    private val user get() = TextbookApi.current.user(account)

    private fun openTextbookTab(name: String) {
        account = name
        UserUtil.login(name)
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/ko_f/textbook"))
        waitFor { host.find("Lesson 1 Hello") != null }
    }

    @Test
    fun studyTheKoreanTextbook() {
        openTextbookTab("ko-tb-student")
        assertTrue(host.screen(), host.find("Everyday Chinese 1") != null)

        // A unit opens its contents.
        assertTrue(host.tap("Lesson 1 Hello"))
        waitFor { host.top is TextbookContentListActivity }
        assertTrue(host.top is TextbookContentListActivity)
        assertEquals(1011, user.sectionId)
        host.back()

        // The picker lists the books by publisher; another book becomes the current one.
        assertTrue(host.tap("Change textbook"))
        waitFor { host.find("Everyday Chinese 2") != null }
        assertTrue(host.screen(), host.find("Business Chinese Basics") != null)
        assertTrue(host.tap("Everyday Chinese 2"))
        waitFor { host.find("Unit 1 Shopping") != null }
        assertEquals(102, user.bookId)
        assertTrue(host.screen(), host.find("Unit 1 Shopping") != null)

        // A unit with sub-units opens them; a sub-unit opens its contents.
        assertTrue(host.tap("Unit 1 Shopping"))
        waitFor { host.top is TextbookSecondaryCatalogActivity && host.find("1.1 At the market") != null }
        assertTrue(host.tap("1.1 At the market"))
        waitFor { host.top is TextbookContentListActivity && host.find("How much is it?") != null }
        assertTrue(host.screen(), host.find("How much is it?") != null)

        // The header (Continue) opens the sub-unit in progress, which the tab does not list.
        while (host.top !is TabHostActivity) host.back()
        waitFor { user.sectionId > 0 && host.find("Unit 1 Shopping") != null }
        assertTrue(host.tap("#header"))
        waitFor { host.top is TextbookContentListActivity && host.find("How much is it?") != null }
        assertTrue(host.screen(), host.top is TextbookContentListActivity)
    }
}
