package com.iflytek.clst.component_aicourse.api

/** A lesson's detail: its title and its video part (video and grammar caption package). */
data class AICourseLessonDetail(
    val lesson_id: Int = 0,
    val lesson_title: String = "",
    val video_part: VideoPart = VideoPart(),
) {
    data class VideoPart(val video_url: String = "", val grammar_caption_url: String = "")
}
