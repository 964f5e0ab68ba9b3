package com.iflytek.library_business.route.service

import android.app.Application

/**
 * User-event reporting SDK, provided through TheRouter.
 */
interface IUserEventService {
    fun initSDK(application: Application)
}
