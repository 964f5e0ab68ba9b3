// Stand-in for a reporting back end of the iFlytek analytics SDK (com.iflytek.analysis.api):
// Analysis hands every event to each provider registered in Analysis.setup.
package com.iflytek.analysis.api

import android.content.Context

interface AnalysisProvider {
    val name: String

    /** Called once from Analysis.init. */
    fun init(context: Context, params: AnalysisParams) {}

    fun logEvent(event: String, params: Map<String, Any?>)

    fun report(error: Throwable) {}
}
