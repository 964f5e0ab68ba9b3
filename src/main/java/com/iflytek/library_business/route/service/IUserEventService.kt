package com.iflytek.library_business.route.service

import android.app.Application
import android.content.Context
import com.iflytek.analysis.api.Analysis

/**
 * User-event reporting SDK, provided through TheRouter.
 */
interface IUserEventService {
    fun initSDK(application: Application)

    /** Reports a user event (register, log-in ...) to the SDK; by default to analytics. */
    fun logEvent(context: Context, event: String) = Analysis.logEvent(event)

    /** Same, with the event's parameters. */
    fun logEvent(context: Context, event: String, params: Map<String, String>) = Analysis.logEvent(event, params)

    /** A VIP purchase was confirmed by the server. */
    fun onVipPaySuccess() {}

    /** A VIP purchase could not be confirmed. */
    fun onVipPayFail() {}
}
