/*
 * Implements IRegionService for this region. Startup initialises statistics and the user-event
 * SDK, push handling defers to PushManager, and the token operations do nothing.
 */
package com.iflytek.clst.region

import android.app.Application
import android.content.Context
import android.content.Intent

import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.route.service.IRegionService
import com.iflytek.library_business.route.service.IUserEventService
import com.therouter.TheRouter

class RegionService : IRegionService {

    /**
     * Statistics starts first; the user-event SDK is initialised only if TheRouter finds an
     * IUserEventService.
     */
    override fun initOnAppCreated(application: Application) {
        super.initOnAppCreated(application)
        // Init statistics sdk.
        statistics.init(application)
        // init user event sdk.
        TheRouter.get(IUserEventService::class.java)?.initSDK(application)
    }

    override fun initOnAppStarted(application: Application) {
        super.initOnAppStarted(application)
    }

    /**
     * The callback is never invoked.
     */
    override fun getAndUploadToken(callback: (String) -> Unit) {}

    override fun deleteToken() {}

    /**
     * The context is ignored.
     */
    override fun handlePushMsg(context: Context, json: String?): Intent? {
        return PushManager.handlePushMsg(json)
    }
}
