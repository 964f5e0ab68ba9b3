package com.iflytek.clst.component_aicourse.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.component_aicourse.api.AICourseApiEntity
import com.iflytek.clst.component_aicourse.api.AICourseLessonDetail
import com.iflytek.clst.component_aicourse.api.AICourseLessonList
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AICourseTabList
import com.iflytek.library_business.net.KResult

/** View model of the AI course pages: tabs, the courses of a tab, the lessons of a course, a lesson's detail. */
class AICourseViewModel : ViewModel() {
    private val repo = AICourseRepository.instance

    fun fetchTabListData(): LiveData<KResult<AICourseTabList>> = liveData { emit(repo.fetchTabList()) }

    fun fetchCurrentTabCourseListData(tabId: Int): LiveData<KResult<AICourseApiEntity>> =
        liveData { emit(repo.fetchCourseList(tabId)) }

    fun fetchCourseLessonListData(courseId: Int): LiveData<KResult<AICourseLessonList>> =
        liveData { emit(repo.fetchLessonList(courseId)) }

    fun fetchLessonDetailData(lessonId: Int): LiveData<KResult<AICourseLessonDetail>> =
        liveData { emit(repo.fetchLessonDetail(lessonId)) }
}
