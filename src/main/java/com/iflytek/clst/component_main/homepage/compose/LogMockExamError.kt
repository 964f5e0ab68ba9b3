/*
 * Handles a failed mock exam info request by writing the error's message to the info log under the
 * HomeStudyViewModel tag.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.net.KResult
import com.iflytek.universal.logger.core.Logger

private object LogMockExamError : (KResult.Error) -> Unit {
    override fun invoke(error: KResult.Error) {
        Logger.i("HomeStudyViewModel", "getHomeSugExamInfo failed: ${error.errorMsg}")
    }
}
