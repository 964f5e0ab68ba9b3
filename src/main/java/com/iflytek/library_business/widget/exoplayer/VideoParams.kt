package com.iflytek.library_business.widget.exoplayer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A video to play: its address, optional subtitles, and the lesson it belongs to. */
@Parcelize
data class VideoParams(
    val url: String = "",
    /** Subtitle files by language code. */
    val subtitles: Map<String, String>? = null,
    val resourceCode: String = "",
    val courseId: String = "",
    val lessonId: String = "",
    val type: Int = 0,
    val cover: String? = null,
) : Parcelable
