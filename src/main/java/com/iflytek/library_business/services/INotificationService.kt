package com.iflytek.library_business.services

/** The region's notification service (TheRouter provider): started once the main screen is up. */
interface INotificationService {
    fun start()
}
