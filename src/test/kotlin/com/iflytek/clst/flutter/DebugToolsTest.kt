package com.iflytek.clst.flutter

import com.iflytek.clst.AppTest
import com.iflytek.clst.user.login.UserLoginActivity
import com.iflytek.debugkit.DebugActivity
import com.iflytek.debugkit.DebugKit
import com.iflytek.debugkit.DebugOption
import com.iflytek.debugkit.http.HttpStore
import com.iflytek.library_business.storage.SharedPreferenceStorage
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** Job 45: the debug tools: switch gateway and flavor, stored settings, BuildConfig values. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest : AppTest() {

    /** Opens the debug tools as the log-in page's logo does, then the tool [page]. */
    private fun open(page: String) {
        DebugOption.debuggable = true // a debug build's
        host.launch(UserLoginActivity::class.java)
        host.tap("#logoIv")
        assertTrue(host.screen(), host.top is DebugActivity)
        host.tap(page)
    }

    @Test
    fun switchingGatewayAndFlavorIsStoredForTheNextStart() {
        open("Switch")
        assertTrue(host.tap("#gateway_test_rb"))
        assertTrue(host.tap("#flavor_ko_rb"))
        assertEquals("test", DebugOption.gateWay)
        assertEquals("ko", DebugOption.flavor)
        // A new page shows the stored choice.
        host.back()
        open("Switch")
        assertTrue((host.find("#flavor_ko_rb") as android.widget.RadioButton).isChecked)
    }

    @Test
    fun storedSettingsAndBuildValuesAreListed() {
        SharedPreferenceStorage.userName = "debug-user"
        open("Store")
        // The list holds every stored setting, file by file; the user's name is further down.
        repeat(15) { if (host.find("debug-user") == null) host.scroll("#content_rv", true) }
        assertTrue(host.screen(), host.find("debug-user") != null)
        host.back()
        open("Config")
        assertTrue(host.screen(), host.find("aiChineseLocal") != null)
    }

    /** Calls recorded at once, each from its own thread, all reach the HTTP page. */
    @Test
    fun callsRecordedAtOnceAreAllListed() {
        // Answered at once behind the recorder, so that four threads' records come together.
        val client = OkHttpClient.Builder().also { DebugKit.hookHttp(it) }.addInterceptor {
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("{}".toResponseBody()).build()
        }.build()
        List(4) { thread { repeat(25) { client.newCall(Request.Builder().url(server.baseUrl() + "startup/v1/ip").build()).execute().close() } } }.forEach { it.join() }
        waitFor { HttpStore.get().size == 100 }
        open("HTTP")
        assertTrue(host.screen(), HttpStore.get().size == 100 && "startup/v1/ip" in host.screen())
    }
}
