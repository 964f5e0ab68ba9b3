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

    /** The report of the attempt [guid]. */
    @GET("ai_course/v1/report")
    suspend fun report(@Query("guid") guid: String): BaseResponse<AIReport>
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

/**
 * An attempt's report: its score, its questions with the answers given, and for a course test the
 * test log and each lesson's result.
 */
data class AIReport(
    val score: Int = 0,
    val log: AITestingLog = AITestingLog(),
    val questions: com.google.gson.JsonArray = com.google.gson.JsonArray(),
    val answers: List<AIReportAnswer> = emptyList(),
    val lessons: List<AIReportLesson> = emptyList(),
)

/** A course test's log: lessons tested, lessons not mastered, stars, whether a recommendation is open. */
data class AITestingLog(
    val lesson_num: Int = 0,
    val weakness_num: Int = 0,
    val evaluation_star: Float = 0f,
    val is_unanswered_recommend: Boolean = false,
)

/** The answer given to one question of the attempt, and whether it was right. */
data class AIReportAnswer(val question_id: String = "", val answer: String = "", val right: Boolean = false)

/** One lesson's result in a course test: its score (0-100), stars and questions. */
data class AIReportLesson(
    val lesson_id: Int = 0,
    val title: String = "",
    val score: Int = 0,
    val star_count: Float = 0f,
    val question_ids: List<String> = emptyList(),
)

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

    suspend fun fetchReport(guid: String) = safeApiCall { api.report(guid) }

    /** The last studied lessons; an empty list when they cannot be fetched. */
    suspend fun getLastLessons(): AILastLessonResponse =
        (safeApiCall { api.lastLessons() } as? KResult.Success)?.data ?: AILastLessonResponse()
}
