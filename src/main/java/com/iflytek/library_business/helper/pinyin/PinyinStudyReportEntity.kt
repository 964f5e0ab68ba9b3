package com.iflytek.library_business.helper.pinyin

/**
 * A study report of one reading: the sounds read poorly ([ai_analysis]: "sheng" initials, "yun" finals,
 * "tone_accuracy" the four tones' rates), the words read poorly, and remarks on the reading ([feedback]).
 */
data class PinyinStudyReportEntity(
    val ai_analysis: List<AiAnalysis> = emptyList(),
    val error_words: List<String> = emptyList(),
    val feedback: List<Feedback> = emptyList(),
) {
    data class AiAnalysis(val item: List<String> = emptyList(), val type: String = "")

    /** "speed": characters a minute; "miss": words left out. */
    data class Feedback(val type: String = "", val value: Int = 0)
}
