// Stand-in for the AI toolbox SDK's parameters of one speech evaluation
// (com.iflytek.elst.aitoolbox.evaluator).
package com.iflytek.elst.aitoolbox.evaluator

/**
 * text: what the learner reads; category: the evaluation type (e.g. "read_word", "read_sentence");
 * pcmPath / wavPath: where the recording is kept.
 */
data class SWEvaluateParams(
    val text: String,
    val category: String,
    val pcmPath: String,
    val wavPath: String,
    val language: String = "cn",
    val extras: Map<String, String> = emptyMap(),
)
