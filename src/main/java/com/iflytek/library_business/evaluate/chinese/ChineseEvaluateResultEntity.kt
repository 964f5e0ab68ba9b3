package com.iflytek.library_business.evaluate.chinese

import com.iflytek.library_business.utils.parseHtml

/**
 * A speech evaluation result made from the engine's XML by EvaluateResultChef.
 *
 * @param totalScore 0..100.
 * @param renderedUploadText the evaluated text as HTML, each word coloured by its score.
 * @param isRejected the engine judged the recording unrelated to the text (or silent).
 */
data class ChineseEvaluateResultEntity(
    val totalScore: Float = 0f,
    var renderedUploadText: String = "",
    val isRejected: Boolean = false,
    val isValid: Boolean = false,
) {
    /** The engine's result document. */
    var xml: String = ""
    /** Where the server stored the recording (mp3) and the result document. */
    var mp3Url: String = ""
    /** Where the recording is kept on the device. */
    var mp3Path: String = ""
    /** The evaluated text as the learner sees it, each word coloured by its score; null when there is none. */
    val renderedText: CharSequence?
        get() = renderedUploadText.takeIf { it.isNotEmpty() }?.parseHtml()
    var xmlUrl: String = ""
    /** Dimension scores of a text read aloud (0..100), null when the engine gave none. */
    var accuracyScore: Float? = null
    var fluencyScore: Float? = null
    var integrityScore: Float? = null
    /** The study report made from the result (JSON of PinyinStudyReportEntity), null until made. */
    var study_report: String? = null
    /** The sentences with their words and syllables, and the phones read, as the engine's XML gives them. */
    var sentences: List<XFCSentence>? = null
    var phones: List<PinyinPhoneInfo>? = null
    /** Where the reading began and ended in the recording (frames of 10 ms). */
    var beginPosFrame: Int = 0
    var endPosFrame: Int = 0
}
