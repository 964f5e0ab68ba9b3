package com.iflytek.library_business.services

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.KDataSet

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

    /** The lessons the user studied last (the home's AI course cards). */
    suspend fun getHomeLessonList(): HomeLessonList

    /** Shows [list] in [dataset] (the set setLessonAdapter gave). */
    fun updateDataSetUseHomeLessonList(dataset: KDataSet, list: HomeLessonList)

    /** Attaches the home's lesson cards to [view]; returns the data set they show. */
    fun setLessonAdapter(activity: FragmentActivity, view: RecyclerView): KDataSet

    /** The home lesson list in the course module's own form. */
    class HomeLessonList(val any: Any)
}
