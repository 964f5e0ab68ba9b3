/*
 * Receives a course's lesson list, maps each lesson to a home display entity, and posts the course
 * summary with those lessons to the model's _aiCourseData as a Success. Course-level fields come
 * from the course given at construction, not from the result.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.AICourseApiEntity
import com.iflytek.clst.component_ko.entity.AICourseLessonList
import com.iflytek.clst.component_ko.entity.HomeAICourseEntity
import com.iflytek.clst.component_ko.entity.HomeAILessonEntity
import com.iflytek.library_business.net.KResult

internal class KoViewModelLoadAICourseLessons(
    private val aiCourse: AICourseApiEntity.Course,
    private val model: KoViewModel
) : (AICourseLessonList) -> Unit {
    override fun invoke(result: AICourseLessonList) {
        val items = mutableListOf<HomeAILessonEntity>()
        result.items.forEach {
            // The second field is true exactly when lesson_unlock is 0.
            items += HomeAILessonEntity(
                it.lesson_id,
                it.lesson_unlock == 0,
                it.lesson_stars,
                it.ph_picture_url,
                it.lesson_status,
                it.is_unanswered_exercise,
                it.lesson_introduction
            )
        }
        // postValue lets this run off the main thread; values posted before the main thread
        // dispatches collapse to the last one.
        model._aiCourseData.postValue(
            KResult.Success(
                HomeAICourseEntity(
                    aiCourse.course_id,
                    aiCourse.is_unanswered_test,
                    aiCourse.is_unanswered_recommend,
                    aiCourse.not_mastered_number,
                    aiCourse.is_test_button_gray,
                    items
                )
            )
        )
    }
}
