package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.level.KoLevelTestActivity
import com.iflytek.clst.component_ko.service.KoLevelServiceImpl
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.user.login.KoUserLoginActivity
import host.DriverApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In Korea a user who is not logged in sees one log-in page only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoreaLoggedOutTest : KoreaTest() {
    @Test
    fun aUserWhoIsNotLoggedInSeesTheLogInPageOnly() {
        host.launch(SplashActivity2::class.java)
        acceptTerms()
        waitFor { host.top is KoUserLoginActivity }
        host.settle()
        // No level test above or under the log-in page: the level server refuses to answer for no account.
        assertTrue(host.screen(), host.top is KoUserLoginActivity && host.stack.none { it.get() is KoLevelTestActivity })
        // One log-in page: the home's start asks no level for no account.
        assertEquals(1, host.stack.count { it.get() is KoUserLoginActivity && !it.get().isFinishing })
        assertNull(runBlocking { KoLevelServiceImpl().fetchUserLevelInfo() })
    }
}
