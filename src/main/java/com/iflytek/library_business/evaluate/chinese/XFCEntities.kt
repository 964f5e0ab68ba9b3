package com.iflytek.library_business.evaluate.chinese

/** One sentence of a speech evaluation result, as the engine's XML gives it. */
data class XFCSentence(val content: String = "", val words: List<XFCWord>? = null)

/**
 * One word of a sentence: its score (0..100), and how many of its phones were read ([totalCount])
 * and read wrongly ([errorCount]).
 */
data class XFCWord(
    val content: String = "",
    val totalScore: Int = 0,
    val totalCount: Int = 0,
    val errorCount: Int = 0,
    val sylls: List<XFCSyll>? = null,
)

/** One syllable of a word: its score and the engine's reading mark ([dp_message] "16": left out). */
data class XFCSyll(val content: String = "", val totalScore: Int = 0, val dp_message: String = "0")

/**
 * One phone (an initial or a final) of the reading: [perrMsg] is the engine's mark of a misread
 * phone (0: right; 1, 2, 3: the sound, the tone, or both wrong), [tone] the tone code of a final.
 */
data class PinyinPhoneInfo(val content: String = "", val perrMsg: Int = 0, val tone: String = "", val isYun: Boolean = false) {
    /** Whether the phone is a final. */
    fun is_yun(): Boolean = isYun

    /** The tone as "TONE1".."TONE4" ("" for an initial or a neutral tone). */
    fun get_tone(): String = tone.filter { it.isDigit() }.takeIf { it in listOf("1", "2", "3", "4") }?.let { "TONE$it" } ?: ""
}
