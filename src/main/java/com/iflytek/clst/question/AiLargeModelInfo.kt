package com.iflytek.clst.question

import com.iflytek.library_business.api.CorrectionStatus

/**
 * Correction by the large model of an open answer (an essay): its [status] and the id of the
 * correction (the answer log id the result is fetched by), -1 when unknown.
 */
data class AiLargeModelInfo(
    val status: CorrectionStatus,
    val correctionId: Long = -1L,
    val desc: String? = null,
) {
    val aiCorrectStatus: CorrectionStatus get() = status
    /** The answer id the correction result screen is opened with. */
    val answerId: Long get() = correctionId
    /** The answer as corrected (JSON with its "text"), null before correction. */
    var answerResult: String? = null
    /** The homework score record the correction state is polled by, null when unknown. */
    var homeworkScoresId: Int? = null
    /** 1 once the large model has finished correcting. */
    var isCompleted: Int = 0
}
