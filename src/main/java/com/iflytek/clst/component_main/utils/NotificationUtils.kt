/*
 * Posts push notifications through one lazily created instance that holds the system
 * NotificationManager. showSimpleNotification builds the notification and registers its channel on
 * Android O and later. It then reads the push_json entry from the data map to choose which screen
 * a tap opens, and posts the notification. Every notification uses id 1, and cancelAll removes all
 * of this app's notifications.
 */
package com.iflytek.clst.component_main.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.PushJsonData
import com.iflytek.clst.component_main.msg.MsgActivity
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.parseJson

/**
 * Description: 通知工具类
 */
class NotificationUtils private constructor() {
    /**
     * Set once in init from the application context, so it does not depend on the context passed
     * to showSimpleNotification.
     */
    private val mNotificationManager: NotificationManager
    fun showSimpleNotification(
        context: Context,
        title: String,
        content: String,
        data: Map<String, String>
    ) {
        // The builder and the channel share this id, so the notification lands in the channel
        // created below.
        val id =
            context.getString(R.string.main_task_notification_channel_id)
        NotificationCompat.Builder(context, id).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = context.getString(
                    R.string.main_task_notification_channel_name
                )
                // Runs on every call; registering a channel whose id already exists does not reset
                // settings the user changed.
                createNotificationChannel(mNotificationManager, id, name as String)
            }
            setSmallIcon(R.drawable.main_ic_notification)
            color = getColor(R.color.common_theme)
            setContentTitle(title)
            setContentText(content)
            setAutoCancel(true)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())
            priority = NotificationCompat.PRIORITY_DEFAULT
            setCategory(NotificationCompat.CATEGORY_EVENT)
            val json = data["push_json"]
            LogFactory.i("n1njac", "json===>$json")
            // This return leaves showSimpleNotification itself, not just the apply block, so
            // without push_json nothing is posted.
            if (json.isNullOrEmpty()) {
                return
            }

            // 根据 jump_schema 设置点击通知后的跳转
            val pushJsonData = json.parseJson(PushJsonData::class.java)

            // Only schemas 1 and 3 attach a tap action; for 2, 4 or any other value the
            // notification is still posted with no content intent.
            when (pushJsonData.jump_schema) {
                "1" -> {// 跳转到消息列表
                    val intent = Intent(context, MsgActivity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    // homework_id is the request code, so pushes with different ids keep separate
                    // PendingIntents, while a repeated id reuses one and FLAG_UPDATE_CURRENT swaps
                    // in the new extras.
                    val pendingIntent =
                        PendingIntent.getActivity(
                            context,
                            pushJsonData.homework_id,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    setContentIntent(pendingIntent)
                }

                "2" -> {

                }

                "3" -> {// 经启动页处理推送数据
                    val intent = Intent(context, SplashActivity2::class.java)
                    // Assigning flags replaces any earlier ones; NO_HISTORY keeps the splash
                    // screen out of the back stack after the user leaves it.
                    intent.flags = FLAG_ACTIVITY_NO_HISTORY
                    // The raw JSON is passed on so the splash screen can handle the push itself.
                    intent.putExtra("push_json", json)
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        pushJsonData.message_id, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    setContentIntent(pendingIntent)
                }

                "4" -> {

                }
                else -> {}
            }

            // With the fixed id 1, a new post replaces the visible notification instead of
            // stacking beside it.
            mNotificationManager.notify(1, build())
        }
    }

    fun cancelAll() {
        mNotificationManager.cancelAll()
    }

    private fun createNotificationChannel(
        mNotificationManager: NotificationManager,
        id: String,
        name: String
    ) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(id, name, importance)
        mChannel.apply {
            setShowBadge(true)
            enableLights(true)
            lightColor = Color.RED
            description = "Task push"
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        }
        mNotificationManager.createNotificationChannel(mChannel)
    }

    companion object {
        private var mNotificationUtils: NotificationUtils? = null
        /**
         * Double-checked locking: the outer check skips the lock after creation, and the inner one
         * stops two threads that both saw null from each building an instance.
         */
        val instance: NotificationUtils
            get() {
                if (mNotificationUtils == null) {
                    synchronized(this) {
                        if (mNotificationUtils == null) {
                            mNotificationUtils = NotificationUtils()
                        }
                    }
                }
                return mNotificationUtils!!
            }
    }

    init {
        mNotificationManager =
            AppContext.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
