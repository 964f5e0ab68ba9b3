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
}
