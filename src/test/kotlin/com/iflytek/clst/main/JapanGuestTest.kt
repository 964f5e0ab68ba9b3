package com.iflytek.clst.main

import com.iflytek.clst.JapanTest
import com.iflytek.clst.component_main.main.MainActivity
import com.iflytek.library_business.storage.SharedPreferenceStorage
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1 (Japan home), its error path: the server refuses a guest's user-info call (no token). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class JapanGuestTest : JapanTest() {
    @Test
    fun aGuestIsSentToSignIn() {
        SharedPreferenceStorage.sessionToken = ""
        host.launch(MainActivity::class.java)
        // The refused token opens the sign-in page over the home, once (no crash, no restart of the app).
        assertEquals(listOf("MainActivity", "UserLoginActivity"), host.stack.map { it.get().javaClass.simpleName })
    }
}
