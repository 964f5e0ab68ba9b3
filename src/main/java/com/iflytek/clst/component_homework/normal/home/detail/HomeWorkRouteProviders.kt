package com.iflytek.clst.component_homework.normal.home.detail

import com.iflytek.library_business.services.HomeworkRouteOnlyMsgService
import com.iflytek.library_business.services.HomeworkRouteService

/** The homework route services that TheRouter hands out (a/ServiceProvider__TheRouter__165628466). */
fun createHomeWorkRoute(): HomeworkRouteService = HomeWorkRoute()

fun createHomeWorkRouteOnlyMsg(): HomeworkRouteOnlyMsgService = HomeWorkRouteOnlyMsg()
