package com.iflytek.library_business.route.service

import android.app.Application
import android.content.Context

/**
 * Event statistics of a region, provided through TheRouter. Callers use it through
 * flavor.statistics, which falls back to the Analysis SDK when none is registered.
 */
interface StatisticService {
    fun init(application: Application)

    fun logEvent(event: String, params: Map<String, String> = emptyMap())

    fun logEvent(context: Context, event: String, params: Map<String, String> = emptyMap()) = logEvent(event, params)
}
