package com.iflytek.library_business.flavor

import android.app.Application
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.route.service.StatisticService

/**
 * The flavor of this build, built from AppConfigManager.region.
 */
val localFlavor: Flavors.Flavor
    get() = Flavors.flavor

/**
 * The region's StatisticService, or, when no region registers one, a plain one that reports to
 * the Analysis SDK.
 */
val statistics: StatisticService
    get() = localFlavor.service.statisticService ?: AnalysisStatistics

private object AnalysisStatistics : StatisticService {
    // Analysis is set up by the application itself, so nothing is left to do here.
    override fun init(application: Application) {}

    override fun logEvent(event: String, params: Map<String, String>) {
        Analysis.logEvent2(event, params)
    }
}
