package com.iflytek.library_business.services

import androidx.appcompat.app.AppCompatActivity

/**
 * Homework entry from the message list (message -> homework -> its exercise), provided through
 * TheRouter.
 */
interface HomeworkRouteOnlyMsgService {
    fun routeToHomeworkFromMsg(host: AppCompatActivity, homeworkId: Int)
}
