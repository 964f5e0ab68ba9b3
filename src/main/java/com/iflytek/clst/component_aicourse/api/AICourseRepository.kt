package com.iflytek.clst.component_aicourse.api

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.GET
import retrofit2.http.Query

/** The AI grammar course server. */
interface AICourseApiService {
    /** The level tabs of the course home. */
    @GET("ai_course/v1/tabs")
    suspend fun tabs(): BaseResponse<AICourseTabList>

    /** The courses of a tab. */
    @GET("ai_course/v1/course_list")
    suspend fun courseList(@Query("tab_id") tabId: Int): BaseResponse<AICourseApiEntity>

    /** The lessons of a course. */
    @GET("ai_course/v1/lesson_list")
    suspend fun lessonList(@Query("course_id") courseId: Int): BaseResponse<AICourseLessonList>

    /** A lesson's detail (video, grammar captions). */
    @GET("ai_course/v1/lesson_detail")
    suspend fun lessonDetail(@Query("lesson_id") lessonId: Int): BaseResponse<AICourseLessonDetail>

    /** The lessons the user studied last. */
    @GET("ai_course/v1/last_lessons")
    suspend fun lastLessons(): BaseResponse<AILastLessonResponse>
}

/** Requests of the AI grammar course. */
class AICourseRepository : BaseRepository() {

    companion object {
        val instance: AICourseRepository by lazy { AICourseRepository() }
    }

    private val api get() = RetrofitManager.service(AICourseApiService::class.java)

    suspend fun fetchTabList(): KResult<AICourseTabList> = safeApiCall { api.tabs() }

    suspend fun fetchCourseList(tabId: Int): KResult<AICourseApiEntity> = safeApiCall { api.courseList(tabId) }

    suspend fun fetchLessonList(courseId: Int): KResult<AICourseLessonList> = safeApiCall { api.lessonList(courseId) }

    suspend fun fetchLessonDetail(lessonId: Int): KResult<AICourseLessonDetail> = safeApiCall { api.lessonDetail(lessonId) }

    /** The last studied lessons; an empty list when they cannot be fetched. */
    suspend fun getLastLessons(): AILastLessonResponse =
        (safeApiCall { api.lastLessons() } as? KResult.Success)?.data ?: AILastLessonResponse()
}
