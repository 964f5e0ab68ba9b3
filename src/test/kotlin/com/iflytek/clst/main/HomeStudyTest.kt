package com.iflytek.clst.main

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import com.airbnb.mvrx.withState
import com.iflytek.clst.AppTest
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.component_main.homepage.compose.ComposeHomeStudyFragment
import com.iflytek.clst.component_main.homepage.compose.HomeStudyRepo
import com.iflytek.library_business.net.KResult
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.HomeStudyApi

/** Job 40: the home study dashboard (China home, Home tab) shows what the server holds for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class HomeStudyTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun china() { System.setProperty("driver.region", "china") }

        @AfterClass @JvmStatic
        fun clear() { System.clearProperty("driver.region") }
    }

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



    @Test
    fun theServerRefusesAReceiptForAnUnknownNotice() = runBlocking {
        val result = HomeStudyRepo().postBillboardReceipt("nope", true)
        assertTrue(result is KResult.Error && result.errorMsg.contains("unknown notice"))
        assertTrue(HomeStudyApi.current.receipts.isEmpty())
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
