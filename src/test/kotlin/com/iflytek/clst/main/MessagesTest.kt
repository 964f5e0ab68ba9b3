package com.iflytek.clst.main

import android.app.NotificationManager
import android.content.Context
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.msg.MsgActivity
import com.iflytek.clst.component_main.msg.detail.TeacherMsgDetailActivity
import com.iflytek.clst.component_main.utils.NotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HomeApi

/** Job 14: the message list (/main_a/msg), a message in full, and a push tap that opens the list. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : AppTest() {
    private val user get() = HomeApi.current.allUsers().single()

    @Test
    fun readingMessagesAndPushTaps() {
        // The home's message icon opens /main_a/msg (MsgActivity); started here the same way a push
        // tap (MainActivity) opens it.
        MsgActivity.startActivity(RuntimeEnvironment.getApplication())
        host.settle()
        assertTrue(host.top is MsgActivity)
        assertTrue(host.screen().contains("模考通知") && host.screen().contains("作业提醒"))
        assertEquals(3, user.unread())

        assertTrue(host.tap("模考通知"))
        assertTrue(host.top is TeacherMsgDetailActivity)
        assertTrue(host.screen().contains("HSK3 模拟考试已开放，快去试试吧。"))
        assertEquals(2, user.unread())

        host.back()
        assertTrue(host.tap("全部已读"))
        assertEquals(0, user.unread())

        // A push of jump_schema "1" opens the message list when tapped.
        host.back()
        val app = RuntimeEnvironment.getApplication()
        NotificationUtils.instance.showSimpleNotification(
            app, "新消息", "老师给你发了一条消息", mapOf("push_json" to """{"jump_schema":"1"}""")
        )
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        shown.contentIntent.send()
        host.settle()
        assertTrue(host.top is MsgActivity)
    }

    @Test
    fun aMessageThatIsNotThereShowsTheServersAnswer() {
        TeacherMsgDetailActivity.start(RuntimeEnvironment.getApplication(), "999")
        host.settle()
        assertTrue(host.screen().contains("message not found"))
        assertEquals(3, user.unread())
    }
}
