package com.iflytek.clst.textbook

import android.content.Intent
import com.google.gson.JsonParser
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 28: the Korean cloud classroom tab (/ko_f/cloud_classroom): the class's homework and its class practice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class ClassroomTest : AppTest() {

    @After
    fun signOut() {
        AppSettings.team_id = ""
        UserUtil.logout(false)
    }

    /** A student of a class whose school granted [modules]. */
    private fun openClassroom(account: String, modules: String) {
        UserUtil.login(account)
        AppSettings.team_id = "team-1"
        StudentPermissionManager.updatePermission(JsonParser.parseString(modules).asJsonObject)
        val app = RuntimeEnvironment.getApplication()
        host.launch(TabHostActivity::class.java, Intent(app, TabHostActivity::class.java).putExtra("path", "/ko_f/cloud_classroom"))
        waitFor { host.find("第一课《你好》课后作业") != null }
    }


    @Test
    fun theTabsFollowTheSchoolsGrant() {
        openClassroom("cc-student2", """{"homework": 1, "class_practice": 0}""")
        assertTrue(host.screen(), host.find("作业") != null)
        assertTrue(host.find("课堂练习") == null)
    }
}
