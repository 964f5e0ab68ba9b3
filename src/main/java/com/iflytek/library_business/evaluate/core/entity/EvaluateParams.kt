package com.iflytek.library_business.evaluate.core.entity

import com.iflytek.elst.aitoolbox.evaluator.SWEvaluateParams

/**
 * One evaluation request.
 *
 * @param categoryName the text shown to the learner (screenText).
 * @param category evaluation type, e.g. "read_word", "read_sentence".
 * @param fullScore score by pronunciation alone (the engine's PPR scoring).
 * @param input what the engine evaluates against.
 * @param path1 where the recording is saved as WAV, path2 as PCM.
 */
data class EvaluateParams(
    val categoryName: String,
    val category: String,
    val fullScore: Boolean = false,
    val input: String,
    val path1: String,
    val path2: String,
) {
    val screenText: String
        get() = categoryName

    val isUsePPR: Boolean
        get() = fullScore
}

fun EvaluateParams.convert(): SWEvaluateParams = SWEvaluateParams(
    text = input,
    category = category,
    pcmPath = path2,
    wavPath = path1,
    extras = if (isUsePPR) mapOf("scoring" to "ppr") else emptyMap(),
)
