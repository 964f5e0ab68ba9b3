package com.iflytek.library_business.api

/**
 * State of the correction of an open answer (an essay), as the server sends it (correction_status):
 * 0 none, 1 being corrected, 2 corrected by a teacher, 3 corrected by the AI, 4 correction failed.
 */
enum class CorrectionStatus(val status: Int) {
    StatusNone(0),
    StatusCorrecting(1),
    StatusComplete(2),
    StatusCompleteAI(3),
    StatusFail(4);

    companion object {
        fun from(status: Int?): CorrectionStatus = values().firstOrNull { it.status == status } ?: StatusNone
    }
}
