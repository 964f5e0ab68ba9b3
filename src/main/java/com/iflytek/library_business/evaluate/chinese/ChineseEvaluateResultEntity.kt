package com.iflytek.library_business.evaluate.chinese

/**
 * A speech evaluation result made from the engine's XML by EvaluateResultChef.
 *
 * @param totalScore 0..100.
 * @param renderedUploadText the evaluated text as HTML, each word coloured by its score.
 * @param isRejected the engine judged the recording unrelated to the text (or silent).
 */
data class ChineseEvaluateResultEntity(
    val totalScore: Float = 0f,
    val renderedUploadText: String = "",
    val isRejected: Boolean = false,
    val isValid: Boolean = false,
) {
    /** The engine's result document. */
    var xml: String = ""
    /** Where the server stored the recording (mp3) and the result document. */
    var mp3Url: String = ""
    var xmlUrl: String = ""
}
