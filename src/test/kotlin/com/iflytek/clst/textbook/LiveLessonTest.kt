/*
 * Drives the live-class jump. Each test signs in before and logs out after. join launches
 * TabHostActivity on the homework route, then hands a message id and a class id to the
 * ILivePageJumpService that TheRouter returns. A class the message announces opens
 * CommonWebViewActivity, whose intent extras carry the room URL and the title. A refused class
 * leaves the tab host on top and shows a toast.
 */
package com.iflytek.clst.textbook

import android.content.Intent
import com.iflytek.clst.AppTest
import com.iflytek.library_business.CommonWebViewActivity
import com.iflytek.library_business.services.ILivePageJumpService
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 29: joining a live class from its announcement (the main screen's live push hands it to ILivePageJumpService). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class LiveLessonTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login(tokenOf("live-student"))

    @After
    fun signOut() = UserUtil.logout(false)

    private fun join(msgId: Int, classId: Int) {
        val app = RuntimeEnvironment.getApplication()
        // The tab host gives the jump a page to start from; on a refusal it is the page that stays
        // on top.
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/homework_f/homework"))
        TheRouter.get(ILivePageJumpService::class.java)!!.jumpLivePage(msgId, classId)
    }

    @Test
    fun joinALiveLesson() {
        join(9701, 701)
        waitFor { host.top is CommonWebViewActivity }
        assertTrue(host.top is CommonWebViewActivity)
        val extras = host.top!!.intent.extras!!
        // The room URL ends in the class id passed to join, so 701 here gives live/room/701.
        assertEquals(server.baseUrl() + "live/room/701", extras.getString("url"))
        assertEquals("Lesson 3 live: My family", extras.getString("title"))
    }

    @Test
    fun aCancelledOrUnknownClassIsNotJoined() {
        join(9702, 702)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This live class is not available", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is TabHostActivity)

        // A class that the message did not announce is refused by the server.
        join(9701, 702)
        // The latest toast still holds the first refusal's text, so waiting for a different text
        // is how the second answer is seen.
        waitFor { ShadowToast.getTextOfLatestToast() != "This live class is not available" }
        assertTrue(host.top is TabHostActivity)
    }
}
