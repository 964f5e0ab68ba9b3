package com.iflytek.clst.question

import java.io.File

/**
 * Scores a spoken answer from the recording alone (no speech recognition on this build): the
 * answer must have sound (a file larger than an empty recording) and a length near the time the
 * reference text takes to read (about 0.3 s a character, at least 2 s). Gives 0..100.
 */
object SpeechScorer {
    private const val EMPTY_FILE_BYTES = 1024L
    private const val MILLIS_PER_CHAR = 300L

    fun score(recordPath: String, durationMillis: Long, reference: String): Float {
        val file = File(recordPath)
        // The recorder could not record (no microphone): judge by the time spoken alone.
        val hasSound = !file.exists() || file.length() > EMPTY_FILE_BYTES
        if (!hasSound || durationMillis < 500L) return 0f
        val expected = (reference.count { !it.isWhitespace() } * MILLIS_PER_CHAR).coerceAtLeast(2000L)
        val ratio = durationMillis.toFloat() / expected
        val closeness = if (ratio <= 1f) ratio else (1f / ratio)
        return (closeness * 100f).coerceIn(0f, 100f)
    }

    /**
     * The result document of a reading scored [score], in the form the evaluation engine writes
     * (see EvaluateResultChef): each character of [reference] a word with one syllable at that
     * score, the reading spanning [durationMillis] (frames of 10 ms); no sound (0) is rejected.
     */
    fun resultXml(reference: String, score: Float, category: String, durationMillis: Long): String {
        val s = "%.1f".format(java.util.Locale.ROOT, score)
        val words = reference.filterNot { it.isWhitespace() }.map { it.toString().escaped() }
            .joinToString("") { "<word content=\"$it\" total_score=\"$s\"><syll content=\"$it\" total_score=\"$s\"/></word>" }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><$category><rec_paper>" +
            "<$category total_score=\"$s\" accuracy_score=\"$s\" fluency_score=\"$s\" integrity_score=\"$s\"" +
            " is_rejected=\"${score <= 0f}\" beg_pos=\"0\" end_pos=\"${durationMillis / 10}\">" +
            "<sentence content=\"${reference.escaped()}\">$words</sentence></$category></rec_paper></$category></xml_result>"
    }

    private fun String.escaped() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
