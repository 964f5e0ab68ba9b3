package com.iflytek.clst.component_ko.entity

/** The lessons of an AI course. lesson_unlock 0 = locked; lesson_status 2 = studied. */
data class AICourseLessonList(val items: List<Lesson> = emptyList()) {
    data class Lesson(
        val lesson_id: Int = 0,
        val lesson_title: String = "",
        val lesson_unlock: Int = 0,
        val lesson_stars: Int = 0,
        val ph_picture_url: String = "",
        val lesson_status: Int = 0,
        val is_unanswered_exercise: Boolean = false,
        val lesson_introduction: String = "",
    )
}
