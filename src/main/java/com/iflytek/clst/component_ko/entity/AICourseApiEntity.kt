package com.iflytek.clst.component_ko.entity

/** The AI courses of one home tab. */
data class AICourseApiEntity(val items: List<Course> = emptyList()) {
    /**
     * One AI course: whether a diagnostic test / recommendation attempt is open, how many lessons are
     * not mastered, and whether the diagnostic test was never finished (its report button is grey).
     */
    data class Course(
        val course_id: Int = 0,
        val course_name: String = "",
        val is_unanswered_test: Boolean = false,
        val is_unanswered_recommend: Boolean = false,
        val not_mastered_number: Int = 0,
        val is_test_button_gray: Boolean = true,
    )
}
