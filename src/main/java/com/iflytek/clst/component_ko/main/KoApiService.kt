package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_aicourse.api.AICourseLessonDetail
import com.iflytek.clst.component_ko.entity.AICourseApiEntity
import com.iflytek.clst.component_ko.entity.AICourseLessonList
import com.iflytek.clst.component_ko.entity.EvaluateAddressEntity
import com.iflytek.clst.component_ko.entity.FuncAuthorizeData
import com.iflytek.clst.component_ko.entity.SuWordStudyPlanEntity
import com.iflytek.clst.component_ko.entity.PushMsgNumData
import com.iflytek.clst.component_ko.entity.StudyReportUserEntity
import com.iflytek.clst.component_ko.entity.WizardPostBody
import com.iflytek.clst.component_ko.entity.WizardStatus
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The Korean app's server calls. */
interface KoApiService {
    /** Uploads the newcomer wizard's answers. */
    @POST("ko/v1/wizard/answers")
    suspend fun uploadWizard(@Body body: WizardPostBody): BaseResponse<Boolean>

    /** Whether the user has been through the newcomer wizard. */
    @GET("startup/v1/wizard_info")
    suspend fun wizardInfo(): BaseResponse<WizardStatus>

    /** The newcomer wizard's script (questions, reading practice, prompts). */
    @GET("ko/v1/wizard/data")
    suspend fun wizardData(): BaseResponse<com.iflytek.clst.component_ko.entity.WizardData>

    /** Marks the newcomer wizard as done for the user (wizard_info answers fresh_man_guide 1 afterwards). */
    @POST("startup/v1/wizard_info")
    suspend fun finishWizard(): BaseResponse<Boolean>

    /** The user's abilities (words, grammar, listening, reading, writing) from the answers given. */
    @GET("ko/v1/hsk_level_abilities")
    suspend fun hskLevelAbilities(): BaseResponse<com.iflytek.clst.component_ko.entity.HskLevelAbilities>

    /** The speech evaluation engine's address. */
    @GET("ko/v1/evaluate_address")
    suspend fun evaluateAddress(): BaseResponse<EvaluateAddressEntity>

    /** Where the account's personal information file (built by the server from the account) can be downloaded. */
    @GET("common/customer/userInfoFile")
    suspend fun userInfoFile(): BaseResponse<com.iflytek.clst.component_ko.entity.UserInfoFileEntity>

    /** The user's study totals. */
    @GET("ko/v1/study_report/user")
    suspend fun studyReportUser(): BaseResponse<StudyReportUserEntity>

    /** The number of unread messages. */
    @GET("api/msg/unread_num")
    suspend fun unreadMsgNum(): BaseResponse<PushMsgNumData>

    /** The AI courses of a home tab. */
    @GET("ai_course/v1/tab_courses")
    suspend fun tabCourses(@Query("tab_id") tabId: Int): BaseResponse<AICourseApiEntity>

    /** The lessons of an AI course. */
    @GET("ai_course/v1/lesson_list")
    suspend fun lessonList(@Query("course_id") courseId: Int): BaseResponse<AICourseLessonList>

    /** A lesson's detail (video, grammar captions). */
    @GET("ai_course/v1/lesson_detail")
    suspend fun lessonDetail(@Query("lesson_id") lessonId: Int): BaseResponse<AICourseLessonDetail>

    /** The functions the user may use. */
    @GET("ko/v1/func_authorize")
    suspend fun funcAuthorize(): BaseResponse<FuncAuthorizeData>

    /** The user's word study plans. */
    @GET("v1/word_study/plan_list")
    suspend fun wordStudyPlans(): BaseResponse<WordStudyPlans>

    /** One page of the user's learning records (1-based). */
    @GET("v1/record/list")
    suspend fun learningRecords(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<com.iflytek.clst.component_ko.entity.LearningRecords>

    /** One page of the user's weak grammar points (1-based). */
    @GET("student/my/weakSyntaxList")
    suspend fun weaknessGrammars(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<com.iflytek.clst.component_ko.entity.WeaknessGrammars>

    /** One page of the user's weak words (1-based). */
    @GET("student/weak/word")
    suspend fun weaknessWords(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<List<com.iflytek.clst.component_ko.entity.WeaknessWord?>?>

    /** The user's weak sounds. */
    @GET("student/weak/pronounce")
    suspend fun weaknessPronounces(): BaseResponse<List<com.iflytek.clst.component_ko.entity.WeaknessPronounce>>

    /** The word-reciting units of the user's current textbook. */
    @GET("ko/v1/recite_words")
    suspend fun reciteWords(): BaseResponse<com.iflytek.clst.component_ko.entity.ReciteWordList>

    /** The word-reciting units of the user's HSK level (AiChinese). */
    @GET("ai/v1/recite_words")
    suspend fun aiChineseReciteWords(): BaseResponse<com.iflytek.clst.component_ko.entity.ReciteWordList>

    data class WordStudyPlans(val items: List<SuWordStudyPlanEntity> = emptyList())
}
