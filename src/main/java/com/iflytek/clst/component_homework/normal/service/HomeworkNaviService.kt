/*
 * Opens a homework's preview detail page on top of whatever activity is currently in front.
 */
package com.iflytek.clst.component_homework.normal.service

import com.blankj.utilcode.util.ActivityUtils
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.library_business.services.IHomeworkPageJumpService

/** Opens the homework pages over the activity on top. */
class HomeworkNaviService : IHomeworkPageJumpService {
    override fun jumpHomeworkPreviewDetail(homeworkId: Int, msgId: Int) {
        // With no activity in front, the jump is skipped without any error.
        val top = ActivityUtils.getTopActivity() ?: return
        HwPreviewDetailActivity.startHwPreviewDetailActivity(top, homeworkId, msgId)
    }
}

/**
 * Each call builds a new service instance.
 */
fun createHomeworkNaviService(): IHomeworkPageJumpService = HomeworkNaviService()
