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
    /**
     * The card pages' form: [score] the text read (with none, [ppr] is read against and scored by
     * pronunciation, [usePpr]); [rules] the text's markup; wav / pcm where the recording goes. The
     * other flags are the engine's options that this build's evaluator does not have.
     */
    constructor(
        score: String,
        evalPaperType: String,
        uuidNeedKsfv2: Boolean = false,
        usePpr: Boolean = false,
        realTime: Boolean = false,
        wavFilePath: String,
        pcmFilePath: String,
        ppr: String = "",
        rules: String = "",
        timeout: Int = 0,
        extra: Any? = null,
    ) : this(score, evalPaperType, usePpr, score.ifEmpty { ppr }, wavFilePath, pcmFilePath)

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
