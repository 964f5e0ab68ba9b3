package com.iflytek.clst.android

import com.iflytek.analysis.api.AnalysisSetupScope
import com.iflytek.analysis.volcengine.Volcengine
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Env
import com.iflytek.library_business.Gclp

/**
 * Both gateway branches register Gclp first, then Volcengine with deferred links and GAID
 * disabled; the app id depends on the configured gateway.
 */
fun AnalysisSetupScope.initAnalysis() {
    if (AppConfigManager.appConfig.gateWay == Env.Prod.type) {
        Gclp()
        Volcengine(if ("prod" == Env.Prod.type) "VOLCENGINE_APP_ID_PROD" else "VOLCENGINE_APP_ID_TEST") {
            enableGaid = false
            enableGaid = false
            enableDeferredALink = false
        }
    } else {
        Gclp()
        Volcengine(if (AppConfigManager.appConfig.gateWay == Env.Prod.type) "VOLCENGINE_APP_ID_PROD" else "VOLCENGINE_APP_ID_TEST") {
            enableGaid = false
            enableGaid = false
            enableDeferredALink = false
        }
    }
}
