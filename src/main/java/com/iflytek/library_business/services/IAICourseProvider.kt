package com.iflytek.library_business.services

import androidx.fragment.app.FragmentActivity

/** AI grammar course module entry, provided through TheRouter. */
interface IAICourseProvider {
    /** Opens one lesson of the AI course. */
    fun startCourse(
        activity: FragmentActivity,
        current_part_index: Int, is_unanswered_exercise: Boolean, lesson_id: Int, lesson_introduction: String,
        lesson_progress: Int, lesson_progress_text: String, lesson_stars: Int, lesson_status: Int,
        lesson_title: String, lesson_unlock: Int, pad_picture_url: String,
        pc_picture_url: String, ph_picture_url: String, resource_status: Int,
        course_id: Int
    )
}
