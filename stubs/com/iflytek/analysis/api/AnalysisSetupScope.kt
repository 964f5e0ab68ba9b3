// Stand-in for the iFlytek analytics SDK's setup DSL (com.iflytek.analysis.api.AnalysisSetupScope):
// the receiver of Analysis.setup { ... }, where the reporting back ends are registered.
package com.iflytek.analysis.api

import android.app.Application

class AnalysisSetupScope internal constructor(val application: Application) {
    internal val providers = mutableListOf<AnalysisProvider>()

    /** Registers a back end; one of the same name replaces the earlier one. */
    fun add(provider: AnalysisProvider) {
        providers.removeAll { it.name == provider.name }
        providers.add(provider)
    }
}
