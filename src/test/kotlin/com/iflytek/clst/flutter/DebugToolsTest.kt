package com.iflytek.clst.flutter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.iflytek.clst.AppTest
import com.iflytek.debugkit.DebugOption
import com.iflytek.library_business.storage.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Shows one debug-tools page (extra "page": its fragment class), as the tools' own pager would. */
class DebugPageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.iflytek.clst.android.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val page = Class.forName(intent.getStringExtra("page")!!).getDeclaredConstructor().newInstance() as Fragment
        supportFragmentManager.beginTransaction().add(container.id, page).commitNow()
    }
}

/** Job 45: the debug tools: switch gateway and flavor, stored settings, BuildConfig values. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest : AppTest() {

    private fun open(page: String) {
        val app = RuntimeEnvironment.getApplication()
        host.launch(DebugPageActivity::class.java,
            Intent(app, DebugPageActivity::class.java).putExtra("page", "com.iflytek.debugkit.fragments.$page"))
    }

    @Test
    fun switchingGatewayAndFlavorIsStoredForTheNextStart() {
        open("SwitchFragment")
        assertTrue(host.tap("#gateway_test_rb"))
        assertTrue(host.tap("#flavor_ko_rb"))
        assertEquals("test", DebugOption.gateWay)
        assertEquals("ko", DebugOption.flavor)
        // A new page shows the stored choice.
        host.back()
        open("SwitchFragment")
        assertTrue((host.find("#flavor_ko_rb") as android.widget.RadioButton).isChecked)
    }

    @Test
    fun storedSettingsAndBuildValuesAreListed() {
        SharedPreferenceStorage.userName = "debug-user"
        open("StoreFragment")
        // The list holds every stored setting, file by file; the user's name is further down.
        repeat(15) { if (host.find("debug-user") == null) host.scroll("#content_rv", true) }
        assertTrue(host.screen(), host.find("debug-user") != null)
        host.back()
        open("ConfigFragment")
        assertTrue(host.screen(), host.find("aiChineseLocal") != null)
    }
}
