package com.iflytek.library_business.extensions

import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.utils.AppInfoUtils

/** Whether the app runs on a large screen (tablet layouts). */
fun isPad(): Boolean = AppInfoUtils.isPad(AppContext.application)
