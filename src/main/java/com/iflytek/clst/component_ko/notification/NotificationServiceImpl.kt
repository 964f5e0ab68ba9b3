/*
 * When start is called, fetches the unread-message count in a coroutine. Only when the request
 * succeeds with a count above zero does it post a simple notification that carries the count and a
 * "route" entry of /ko_a/message. createNotificationService hands out a new instance on each call.
 */
package com.iflytek.clst.component_ko.notification

import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.clst.region.NotificationUtils
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** INotificationService of the Korean app (a/ServiceProvider__TheRouter__404542682). */
fun createNotificationService(): com.iflytek.library_business.services.INotificationService = NotificationServiceImpl()

/** Once the main screen is up, tells the user in a notification how many messages are unread. */
class NotificationServiceImpl : com.iflytek.library_business.services.INotificationService {
    override fun start() {
        // GlobalScope ties the request to no lifecycle, so nothing cancels it when the caller goes
        // away.
        GlobalScope.launch {
            val result = KoMainRepository().fetchUnreadMsgNum()
            // A failed request or a count of 0 posts nothing.
            if (result is KResult.Success && result.data.new_msg_num > 0) {
                NotificationUtils.instance.showSimpleNotification(
                    AppContext.application,
                    getString(R.string.ko_notification_unread_title),
                    getString(R.string.ko_notification_unread_content, result.data.new_msg_num),
                    mapOf("route" to "/ko_a/message")
                )
            }
        }
    }
}
