package com.iflytek.clst.component_culture.common.ai_video

/** One AI video as the list shows it and the play page receives it. */
data class VideoInfo(val videoUrl: String, val coverUrl: String, val title: String, val desc: String)
