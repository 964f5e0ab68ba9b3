/*
 * Builds and posts one push notification from a title, text and data map, and can clear all
 * notifications. A lazily created singleton holds the system NotificationManager from the
 * application context. showSimpleNotification registers the channel on Android O and later and
 * fills the builder. It then gets the target Intent from PushManager using the "push_json" entry.
 * That Intent is wrapped in a PendingIntent whose request code depends on the parsed jump_schema.
 */
package com.iflytek.clst.region

import android.app.Notification.VISIBILITY_PUBLIC
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.PushJsonData
import com.iflytek.library_business.utils.JsonParser

class NotificationUtils private constructor() {
    private var mNotificationManager: NotificationManager =
        AppContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showSimpleNotification(context: Context, title: String, content: String, data: Map<String, String>) {
        val channelId = context.getString(R.string.main_task_notification_channel_id)
        // On O and later a notification needs a channel, so the channel is registered before
        // building; older versions use the builder without a channel id.
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                mNotificationManager,
                channelId,
                context.getString(R.string.main_task_notification_channel_name)
            )
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }
        builder.setSmallIcon(R.drawable.region_ic_notification)
            .setColor(getColor(R.color.common_theme))
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
        val jsonStr = data["push_json"]
        // If PushManager returns no Intent for the payload, the method returns here and nothing is
        // posted, although the builder is already filled.
        val activity = PushManager.handlePushMsg(jsonStr) ?: return
        // A missing or blank payload gives null pushData, which matches no branch below.
        val pushData = if (jsonStr.isNullOrBlank()) null else JsonParser.gson.fromJson(jsonStr, PushJsonData::class.java)
        // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT replaces the extras
        // of an existing PendingIntent with the same request code.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        var pendingIntent: PendingIntent? = null
        // Schemas 1 and 2 use the homework id as request code and 3 and 4 the message id, so
        // different ids keep separate PendingIntents; any other schema leaves pendingIntent null
        // and tapping opens nothing.
        when (pushData?.jump_schema) {
            "1" -> pendingIntent =
                PendingIntent.getActivity(context, pushData.homework_id, activity, flags)

            "2" -> pendingIntent =
                PendingIntent.getActivity(context, pushData.homework_id, activity, flags)

            "3" -> pendingIntent =
                PendingIntent.getActivity(context, pushData.message_id, activity, flags)

            "4" -> pendingIntent =
                PendingIntent.getActivity(context, pushData.message_id, activity, flags)
        }
        builder.setContentIntent(pendingIntent)
        // The fixed id 1 makes each new notification replace the previous one.
        mNotificationManager.notify(1, builder.build())
    }

    fun cancelAll() = mNotificationManager.cancelAll()

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        manager: NotificationManager,
        channelId: String,
        channelName: String
    ) {
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.setShowBadge(true)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.description = "Task push"
        notificationChannel.lockscreenVisibility = VISIBILITY_PUBLIC
        notificationChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
        // Calling this on every notification is allowed, since for an existing channel id the
        // system keeps user-changed settings such as importance.
        manager.createNotificationChannel(notificationChannel)
    }

    companion object {
        private var mNotificationUtils: NotificationUtils? = null
        /**
         * Double-checked lazy creation: the check is repeated inside the lock on the companion, so
         * a thread that waited does not build a second instance.
         */
        val instance: NotificationUtils
            get() {
                var utils = mNotificationUtils
                if (utils == null) {
                    synchronized(this) {
                        utils = mNotificationUtils
                        if (utils == null) {
                            utils = NotificationUtils()
                            mNotificationUtils = utils
                        }
                    }
                }
                return utils!!
            }
    }
}
