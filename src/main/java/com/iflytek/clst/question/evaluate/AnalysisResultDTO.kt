package com.iflytek.clst.question.evaluate

/**
 * What the speech evaluations of a run found poorly read: initials ([sm]), finals ([ym]) and [words], and the
 * share of each tone read right in percent (-1: the run read no syllable of that tone).
 */
data class AnalysisResultDTO(
    val sm: List<String> = emptyList(),
    val ym: List<String> = emptyList(),
    val words: List<String> = emptyList(),
    val tone1_correct_rate: Float = -1f,
    val tone2_correct_rate: Float = -1f,
    val tone3_correct_rate: Float = -1f,
    val tone4_correct_rate: Float = -1f,
)
