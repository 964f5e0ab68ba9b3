package com.iflytek.clst.component_aicourse.utils

import com.iflytek.clst.component_aicourse.api.AICourseLesson
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AcLessonDetail
import com.iflytek.library_business.net.KResult

/** The detail (video, grammar captions) of [lesson]; throws when the server refuses or cannot be reached. */
suspend fun lessonDetailRequest(lesson: AICourseLesson): AcLessonDetail =
    when (val result = AICourseRepository.instance.fetchLessonDetail(lesson.lesson_id)) {
        is KResult.Success -> result.data
        is KResult.Error -> throw IllegalStateException(result.errorMsg)
        else -> throw IllegalStateException("lesson_detail")
    }
