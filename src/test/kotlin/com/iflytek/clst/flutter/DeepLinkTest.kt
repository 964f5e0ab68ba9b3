package com.iflytek.clst.flutter

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.iflytek.clst.AppTest
import com.iflytek.clst.android.flutter.FlutterMainActivity2
import com.iflytek.clst.android.flutter.LinkRouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 43: a deep link (LinkRouteActivity with a Base64 zpath) opens a homework or a course page. */
// Pages open through the app context of the first test: that test runs first (see the report).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppTest() {

    private fun open(zpath: String) {
        val code = Base64.encodeToString(zpath.toByteArray(), Base64.NO_WRAP)
        // The link reaches the page through the manifest's intent filter, as a browser's link does.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("clst://link?zplat=wechat&zpath=$code")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(LinkRouteActivity::class.java.name, target.name)
        intent.setClassName(target.packageName, target.name)
        host.launch(LinkRouteActivity::class.java, intent)
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end && (host.top as? FlutterMainActivity2)?.currentRoute?.startsWith(zpath.substringBefore('?')) != true) {
            host.settle(1000)
        }
    }

    @Test
    fun aHomeworkLinkStartsFlutterThenACourseLinkOpensTheCourse() {
        open("/homework/main?homeworkId=12&homeworkType=3")
        var page = host.top as FlutterMainActivity2
        assertTrue(page.currentRoute, page.currentRoute.startsWith("/homework/main"))
        // Pushed after the home has started, the page gets the link's values as its own extras.
        assertEquals("12", page.intent.getStringExtra("homeworkId"))
        assertEquals("3", page.intent.getStringExtra("homeworkType"))
        assertTrue(host.stack.any { (it.get() as? FlutterMainActivity2)?.currentRoute?.startsWith("/home/home_index") == true })

        // Now that Flutter runs, a course link opens its page at once, with the values as "params".
        open("/course/course_detail?lessonId=5&taskId=9")
        page = host.top as FlutterMainActivity2
        assertTrue(page.currentRoute.startsWith("/course/course_detail"))
        val params = page.intent.getBundleExtra("params")!!
        assertEquals("5", params.getString("lessonId"))
        assertEquals("9", params.getString("taskId"))
        // Dart is told of the page with the link's values as its arguments.
        val pushed = page.flutterEngine!!.dartExecutor.getSentToFlutter("Route").last { it.method == "push" }.arguments.toString()
        assertTrue(pushed, pushed.contains("\"lessonId\":\"5\"") && pushed.contains("\"taskId\":\"9\""))
    }

    @Test
    fun anUnknownPathOpensNothing() {
        open("/nowhere?x=1")
        assertTrue(host.stack.isEmpty())
    }
}
