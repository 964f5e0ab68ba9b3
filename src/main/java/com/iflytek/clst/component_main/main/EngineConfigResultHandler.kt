/*
 * Copies evaluation_url from an engine-config result into
 * SharedPreferenceStorage.evaluateEngineWssUrl.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.clst.component_main.api.EngineConfigEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.SharedPreferenceStorage

internal object EngineConfigResultHandler : (KResult<EngineConfigEntity>) -> Unit {
    override fun invoke(result: KResult<EngineConfigEntity>) {
        // A failed result leaves the stored URL untouched.
        if (result is KResult.Success) {
            val wssUrl = result.data.evaluation_url
            // A null or blank URL is skipped, so the previously stored value stays in place.
            if (!wssUrl.isNullOrBlank()) {
                SharedPreferenceStorage.evaluateEngineWssUrl = wssUrl
            }
        }
    }
}
