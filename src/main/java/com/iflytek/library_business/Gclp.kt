package com.iflytek.library_business

import android.content.Context
import com.iflytek.analysis.api.AnalysisParams
import com.iflytek.analysis.api.AnalysisProvider
import com.iflytek.analysis.api.AnalysisSetupScope
import com.iflytek.universal.logger.core.Logger

/**
 * The app's own analytics back end: every event goes into the app log (and so into the log files
 * that UniversalLogManager keeps), tagged with the channel it was started with.
 */
class GclpAnalysisProvider : AnalysisProvider {
    override val name: String = "gclp"
    private var channel: String = ""

    override fun init(context: Context, params: AnalysisParams) {
        channel = params.channel
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        Logger.i(TAG, "[$channel] $event $params")
    }

    override fun report(error: Throwable) {
        Logger.e(TAG, "[$channel] crash", error)
    }

    private companion object {
        const val TAG = "GclpAnalysis"
    }
}

/** Registers the app's own back end in Analysis.setup { Gclp() }. */
fun AnalysisSetupScope.Gclp() {
    add(GclpAnalysisProvider())
}
