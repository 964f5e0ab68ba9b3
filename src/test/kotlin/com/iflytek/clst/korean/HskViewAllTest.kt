package com.iflytek.clst.korean

import android.app.Activity
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.home.hsk.KoHomeHskViewAllActivity
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 42 in the Korea region: a home level tab's "view all" lists that level's mock papers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HskViewAllTest : KoreaTest() {
    @Before
    fun signIn() = signIn("viewall.learner@example.com")

    @Test
    fun viewAllListsTheLevelsMockPapers() {
        // The level tab's "view all" starts the page from its activity.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        KoHomeHskViewAllActivity.startActivity(home, "HSK1")
        host.settle()
        val end = System.currentTimeMillis() + 8000
        while (host.find("HSK1 模拟试卷（一）") == null && System.currentTimeMillis() < end) { Thread.sleep(50); host.settle(500) }
        assertTrue(host.screen(), host.top is KoHomeHskViewAllActivity)
        assertTrue(host.screen(), host.find("HSK1 模拟试卷（一）") != null && host.find("HSK1 模拟试卷（二）") != null)
        assertTrue(host.screen(), host.find("HSK3 模拟试卷（一）") == null)
    }
}
