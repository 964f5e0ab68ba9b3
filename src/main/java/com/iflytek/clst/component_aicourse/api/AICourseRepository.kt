package com.iflytek.clst.component_aicourse.api

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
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

    /** The questions of a lesson practice / course test / recommendation (an open attempt unless [restart]). */
    @GET("ai_course/v1/questions")
    suspend fun answerQuestions(
        @Query("logic_type") logicType: String, @Query("course_id") courseId: String,
        @Query("lesson_id") lessonId: String, @Query("restart") restart: Boolean,
    ): BaseResponse<AIAnswerPaper>

    /** Hands in one question's answer of the attempt [guid]. */
    @FormUrlEncoded
    @POST("ai_course/v1/answer")
    suspend fun answer(
        @Field("guid") guid: String, @Field("question_id") questionId: String,
        @Field("answer") answer: String, @Field("skip") skip: Boolean,
    ): BaseResponse<AIAnswerResult>

    /** The stars of the attempt [guid] so far. */
    @GET("ai_course/v1/ketang_log")
    suspend fun keTangLog(@Query("guid") guid: String): BaseResponse<AIKeTangLog>
}

/** An attempt's questions (the engine's JSON form), its id, where it goes on, and the test's introduction. */
data class AIAnswerPaper(
    val guid: String = "",
    val prepare_intro: String = "",
    val initial_index: Int = 0,
    val questions: com.google.gson.JsonArray = com.google.gson.JsonArray(),
)

/** Whether a handed-in answer was right. */
data class AIAnswerResult(val right: Boolean = false)

/** The stars an attempt earned so far. */
data class AIKeTangLog(val level_star: Double = 0.0)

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

    suspend fun fetchAnswerQuestions(logicType: String, courseId: String, lessonId: String, restart: Boolean) =
        safeApiCall { api.answerQuestions(logicType, courseId, lessonId, restart) }

    suspend fun submitAnswer(guid: String, questionId: String, answer: String, skip: Boolean) =
        safeApiCall { api.answer(guid, questionId, answer, skip) }

    suspend fun fetchKeTangLog(guid: String) = safeApiCall { api.keTangLog(guid) }

    /** The last studied lessons; an empty list when they cannot be fetched. */
    suspend fun getLastLessons(): AILastLessonResponse =
        (safeApiCall { api.lastLessons() } as? KResult.Success)?.data ?: AILastLessonResponse()
}
