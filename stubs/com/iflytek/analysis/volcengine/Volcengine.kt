// Stand-in for the Volcengine (DataFinder) back end of the iFlytek analytics SDK
// (com.iflytek.analysis.volcengine.Volcengine). It registers a provider that keeps its
// configuration and counts the events it was given; nothing is sent anywhere.
package com.iflytek.analysis.volcengine

import android.content.Context
import com.iflytek.analysis.api.AnalysisParams
import com.iflytek.analysis.api.AnalysisProvider
import com.iflytek.analysis.api.AnalysisSetupScope

class VolcengineConfig(val appId: String) {
    var enableGaid: Boolean = true
    var enableDeferredALink: Boolean = true
}

class VolcengineProvider(val config: VolcengineConfig) : AnalysisProvider {
    override val name: String = "volcengine"
    var channel: String? = null
        private set
    var eventCount: Int = 0
        private set

    override fun init(context: Context, params: AnalysisParams) {
        channel = params.channel
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        eventCount++
    }
}

fun AnalysisSetupScope.Volcengine(appId: String, block: VolcengineConfig.() -> Unit = {}) {
    add(VolcengineProvider(VolcengineConfig(appId).apply(block)))
}
