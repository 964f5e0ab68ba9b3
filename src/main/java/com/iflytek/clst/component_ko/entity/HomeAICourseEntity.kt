package com.iflytek.clst.component_ko.entity

/**
 * The AI course of a home tab: [unfinishedTest]/[unfinishedRecommend] tell an attempt is open,
 * [recommendLessonCount] the lessons not yet mastered, [neverFinishedTest] that the diagnostic test
 * was never finished.
 */
data class HomeAICourseEntity(
    val courseId: Int,
    val unfinishedTest: Boolean,
    val unfinishedRecommend: Boolean,
    val recommendLessonCount: Int,
    val neverFinishedTest: Boolean,
    val lessonList: List<HomeAILessonEntity>,
)
