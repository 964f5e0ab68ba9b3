package com.iflytek.library_business.evaluate.core.options

import com.iflytek.library_business.api.CustomApiRequest
import com.iflytek.universal.logger.core.Logger

/**
 * Reports engine failures so they can be looked into: to the app log and to the server's warning
 * log.
 */
object ErrorUploadHelper {
    /** type names the engine ("ise" evaluation, "iat" recognition). */
    fun reportWX(errorJson: String, type: String) {
        Logger.e("ErrorUploadHelper", "[$type] $errorJson")
        CustomApiRequest.postExamSubmitFailedToFeiShu("engine error: $type", errorJson, "", "")
    }
}
