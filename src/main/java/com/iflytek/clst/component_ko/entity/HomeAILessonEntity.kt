package com.iflytek.clst.component_ko.entity

/** One lesson of a home AI course; [lessonStatus] 2 = studied, [lessonUnfinished] = a practice is open. */
data class HomeAILessonEntity(
    val lessonId: Int,
    val lessonLocked: Boolean,
    val lessonStars: Int,
    val pictureUrl: String,
    val lessonStatus: Int,
    val lessonUnfinished: Boolean,
    val introduction: String,
)
