package com.iflytek.clst.component_aicourse.api

import com.iflytek.library_business.entity.ResourceStatusTypes

/** One level tab of the AI course home: its id (the courses' tab) and name. */
data class AICourseTab(val id: Int = 0, val name: String = "")

/** The level tabs of the AI course home. */
class AICourseTabList : ArrayList<AICourseTab>()

/**
 * The courses of a tab. A course: whether a diagnostic test / recommendation attempt is open, the
 * lessons the test found not mastered, whether the test was never finished (report grey), and
 * resource_status (1 = needs VIP, decided by the server).
 */
data class AICourseApiEntity(val course_list: List<Course> = emptyList()) {
    data class Course(
        val course_id: Int = 0,
        val course_title: String = "",
        val is_unanswered_test: Boolean = false,
        val is_unanswered_recommend: Boolean = false,
        val not_mastered_number: Int = 0,
        val is_test_button_gray: Boolean = true,
        val lesson_count: Int = 0,
        val studied_count: Int = 0,
        val resource_status: Int = 0,
    ) {
        val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
    }
}

/** One lesson of a course; lesson_unlock 0 = locked; lesson_status see LessonStatusTypes. */
data class AICourseLesson(
    val current_part_index: Int = 0,
    val is_unanswered_exercise: Boolean = false,
    val lesson_id: Int = 0,
    val lesson_introduction: String = "",
    val lesson_progress: Int = 0,
    val lesson_progress_text: String = "",
    val lesson_stars: Int = 0,
    val lesson_status: Int = 0,
    val lesson_title: String = "",
    val lesson_unlock: Int = 0,
    val pad_picture_url: String = "",
    val pc_picture_url: String = "",
    val ph_picture_url: String = "",
    val resource_status: Int = 0,
    val course_id: Int = 0,
) {
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
}

/** The lessons of a course. */
data class AICourseLessonList(val items: List<AICourseLesson> = emptyList())

/** The lessons the user studied last (home). */
data class AILastLessonResponse(val items: List<AICourseLesson> = emptyList())

/** A lesson's detail (same as AICourseLessonDetail: title and video part). */
typealias AcLessonDetail = AICourseLessonDetail

/** The study state of a lesson: not started, started, studied. */
enum class LessonStatusTypes(val value: Int) {
    None(0), Doing(1), Done(2);

    companion object {
        fun from(value: Int): LessonStatusTypes = values().firstOrNull { it.value == value } ?: None
    }
}
