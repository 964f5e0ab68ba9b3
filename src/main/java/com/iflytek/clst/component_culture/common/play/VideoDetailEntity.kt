package com.iflytek.clst.component_culture.common.play

import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity

/** A culture video with its counts, related suggestions and, for recitations, its read/write/explain parts. */
data class VideoDetailEntity(
    val title: String = "",
    val cover: String = "",
    val videoUrl: String = "",
    val source: String? = null,
    val playCount: Int = 0,
    val praiseCount: Int = 0,
    val suggestions: List<CrosswiseCoverContentEntity> = emptyList(),
    val part: Part? = null,
) {
    data class Part(
        val readContent: String = "",
        val readVideoUrl: String = "",
        val writeVideoUrl: String = "",
        val explainVideoUrl: String = "",
    )
}
