package com.iflytek.clst.hsk

/**
 * The user's estimated score in one segment ("listen", "read", "write") of a level, out of
 * totalScore, from the finished mock papers of that level.
 */
data class HskPartScore(
    val segmentCode: String = "",
    val score: Double = 0.0,
    val totalScore: Double = 0.0,
)
