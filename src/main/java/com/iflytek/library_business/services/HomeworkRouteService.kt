package com.iflytek.library_business.services

import androidx.appcompat.app.AppCompatActivity

/**
 * Homework module entry, provided through TheRouter.
 */
interface HomeworkRouteService {
    fun routeToHomework(host: AppCompatActivity, homeworkId: Int)
}
