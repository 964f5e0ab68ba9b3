/*
 * Declares the Retrofit endpoints of special training, the wrong-question book and the AI-course
 * test, together with the result types they return and a repository that wraps each call. Every
 * repository method gets the service from RetrofitManager and runs the call inside safeApiCall,
 * returning its KResult. Part and type names arrive as JSON language maps. The parse methods cache
 * the parsed text in transient fields, and the getters fall back to parsing on the fly until a
 * parse method has run.
 */
package com.iflytek.clst.special_train.api

import com.iflytek.clst.question.QuestionLangEntity
import com.iflytek.clst.special_train.entities.AnswerItem
import com.iflytek.clst.special_train.entities.ListAnswersResult
import com.iflytek.clst.special_train.entities.MyEssayAnswerReportEntity
import com.iflytek.clst.special_train.entities.MyEssayReportResult
import com.iflytek.clst.special_train.entities.ReportBaseBordResult
import com.iflytek.clst.special_train.entities.ReportQuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAiCourseAnswerParam
import com.iflytek.clst.special_train.entities.SubmitAiCourseAnswerResult
import com.iflytek.clst.special_train.entities.SubmitAnswerParam
import com.iflytek.clst.special_train.entities.SubmitErrorNoteAnswerParam
import com.iflytek.clst.special_train.viewmodel.Segment
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.parseJson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Endpoints of special training, its reports, the essay history and the wrong-question book. */
interface SpecialTrainApiService {
    /**
     * Paths are relative to the base URL that RetrofitManager configures; the arguments of GET
     * calls go into the query string.
     */
    @GET("v1/specialTrain/partList")
    suspend fun partList(@Query("questionType") questionType: String): BaseResponse<SpecialTrainPartListResult>

    @GET("v1/specialTrain/baseBoard")
    suspend fun baseBoard(@Query("questionType") questionType: String): BaseResponse<SpecialTrainBoardResult>

    @GET("v1/specialTrain/essayUnViewedCount")
    suspend fun essayUnViewedCount(): BaseResponse<EssayUnViewedCountResult>

    @GET("v1/specialTrain/questionsByType")
    suspend fun questionsByType(
        @Query("questionType") questionType: String,
        @Query("subType") subType: String,
        @Query("partId") partId: String,
    ): BaseResponse<SpecialTrainQuestionsResult>

    @GET("v1/specialTrain/questionsByAi")
    suspend fun questionsByAi(@Query("questionType") questionType: String): BaseResponse<SpecialTrainQuestionsResult>

    /**
     * The answer is sent as the JSON request body, and the reply carries the answer items.
     */
    @POST("v1/specialTrain/submitAnswer")
    suspend fun submitAnswer(@Body param: SubmitAnswerParam): BaseResponse<SpecialTrainSubmitAnswerResult>

    @GET("v1/specialTrain/listAnswer")
    suspend fun listAnswer(@Query("sessionId") sessionId: String): BaseResponse<ListAnswersResult>

    @GET("v1/specialTrain/sessionBoard")
    suspend fun sessionBoard(@Query("sessionId") sessionId: String): BaseResponse<ReportBaseBordResult>

    @GET("v1/specialTrain/myEssays")
    suspend fun myEssays(@Query("lastAnswerLogId") lastAnswerLogId: String?): BaseResponse<MyEssayReportResult>

    @GET("v1/specialTrain/answerDetail")
    suspend fun answerDetail(@Query("answerLogId") answerLogId: String): BaseResponse<MyEssayAnswerReportEntity>

    /**
     * The wrong-question book uses its own errorNote paths, parallel to the specialTrain ones for
     * questions, answer submission, answer lists and session boards.
     */
    @GET("v1/errorNote/home")
    suspend fun errorNoteHome(): BaseResponse<List<Segment>>

    @GET("v1/errorNote/questions")
    suspend fun errorNoteQuestions(@Query("questionType") questionType: String): BaseResponse<ErrorNoteQuestionsResult>

    @POST("v1/errorNote/submitAnswer")
    suspend fun submitErrorNoteAnswer(@Body param: SubmitErrorNoteAnswerParam): BaseResponse<SpecialTrainSubmitAnswerResult>

    @GET("v1/errorNote/listAnswer")
    suspend fun errorNoteListAnswer(@Query("sessionId") sessionId: String): BaseResponse<ListAnswersResult>

    @GET("v1/errorNote/sessionBoard")
    suspend fun errorNoteSessionBoard(@Query("sessionId") sessionId: String): BaseResponse<ReportBaseBordResult>

    @GET("v1/aiCourse/testQuestions")
    suspend fun aiCourseQuestions(@Query("textbookId") textbookId: String): BaseResponse<AiCourseQuestionsResult>

    @POST("v1/aiCourse/submitAnswer")
    suspend fun submitAiCourseAnswer(@Body param: SubmitAiCourseAnswerParam): BaseResponse<SubmitAiCourseAnswerResult>
}

/** Names come as language maps in JSON strings (see QuestionLangEntity). */
private fun langText(json: String?): String =
    json?.let { runCatching { it.parseJson(QuestionLangEntity::class.java).text() }.getOrNull() ?: it } ?: ""

data class SpecialTrainPartListResult(val parts: List<SpecialTrainPartEntry>?)

/**
 * Any field may be null. partName is a language-map JSON string, read through partNameText.
 */
data class SpecialTrainPartEntry(
    val partId: String?,
    val partCode: Int?,
    val partName: String?,
    val bizChildTypes: List<SpecialTrainChildType>?,
) {
    /**
     * Declared in the body, so it takes no part in the data class's equals, hashCode or copy. The
     * JVM transient modifier keeps Gson from reading or writing it.
     */
    @Transient private var partNameTextValue: String? = null

    /**
     * Parses once and caches the result, so later partNameText() calls skip the JSON parse.
     */
    fun parsePartLanguage() {
        partNameTextValue = langText(partName)
    }

    /**
     * Before parsePartLanguage runs, or on a copy(), the name is parsed on every call. A null name
     * gives "", and a string that does not parse as a language map is shown as it is.
     */
    fun partNameText(): String = partNameTextValue ?: langText(partName)
}

/** A question type of a part; [lockStatus] 1: for VIP members only. */
data class SpecialTrainChildType(
    val bizChildQuestionType: String?,
    val typeName: String?,
    val lockStatus: Int?,
) {
    @Transient private var typeNameTextValue: String? = null

    fun parseTypeNameLanguage() {
        typeNameTextValue = langText(typeName)
    }

    /**
     * Same fallback as partNameText: the raw typeName when it does not parse as a language map,
     * and "" when it is null.
     */
    fun typeNameText(): String = typeNameTextValue ?: langText(typeName)
}

/** All-time figures of a training type; [totalAnswerDuration] in seconds. */
data class SpecialTrainBoardResult(val totalAnswerDuration: String?, val correctCount: Int?, val totalCount: Int?)

data class EssayUnViewedCountResult(val unViewedCount: Int?)

/** A drill: its session and questions (paper JSON of "items", see parseAnswerQuestionList). */
data class SpecialTrainQuestionsResult(val sessionId: Long?, val hskQuestionJson: String?, val questionIds: List<Long>?)

/**
 * Unlike SpecialTrainQuestionsResult, the session id and the question ids come as strings here.
 */
data class ErrorNoteQuestionsResult(
    val practiseSessionId: String?,
    val hskQuestionJson: String?,
    val questionIds: List<String>?,
)

/** An AI-course test with the answers given so far. */
data class AiCourseQuestionsResult(
    val practiseSessionId: String?,
    val hskQuestionJson: String?,
    val questionIds: List<Long>?,
    val questionAnswers: List<ReportQuestionAnswerEntity>?,
)

data class SpecialTrainSubmitAnswerResult(val answerItems: List<AnswerItem>?)

class SpecialTrainRepository : BaseRepository() {

    /**
     * A getter, so the service is requested from RetrofitManager on every call rather than stored
     * in a field.
     */
    private val api: SpecialTrainApiService
        get() = RetrofitManager.service(SpecialTrainApiService::class.java)

    suspend fun getSpecialTrainPartList(questionType: String) = safeApiCall { api.partList(questionType) }

    suspend fun getSpecialTrainBaseBoardInfo(questionType: String) = safeApiCall { api.baseBoard(questionType) }

    suspend fun getMyEssayUnViewedCount() = safeApiCall { api.essayUnViewedCount() }

    suspend fun getSpecialTrainQuestionsByType(questionType: String, subType: String, partId: String) =
        safeApiCall { api.questionsByType(questionType, subType, partId) }

    suspend fun getSpecialTrainQuestionsByAi(questionType: String) = safeApiCall { api.questionsByAi(questionType) }

    suspend fun submitAnswer(param: SubmitAnswerParam) = safeApiCall { api.submitAnswer(param) }

    suspend fun listAnswerBySession(sessionId: String) = safeApiCall { api.listAnswer(sessionId) }

    /**
     * Session board and answer list read one drill by its session id, while
     * getSpecialTrainBaseBoardInfo gives the all-time figures of a type.
     */
    suspend fun getSpecialTrainBaseBoardInfoBySession(sessionId: String) = safeApiCall { api.sessionBoard(sessionId) }

    suspend fun listMyEssay(lastAnswerLogId: String?) = safeApiCall { api.myEssays(lastAnswerLogId) }

    suspend fun getAnswerDetail(answerLogId: String) = safeApiCall { api.answerDetail(answerLogId) }

    /** Wrong book: its segments with the parts and question types that have wrong questions. */
    suspend fun getHomeList(): KResult<List<Segment>> = safeApiCall { api.errorNoteHome() }

    suspend fun getErrorNoteQuestions(questionType: String) = safeApiCall { api.errorNoteQuestions(questionType) }

    suspend fun submitErrorNoteAnswer(param: SubmitErrorNoteAnswerParam) = safeApiCall { api.submitErrorNoteAnswer(param) }

    suspend fun listErrorNoteAnswerBySession(sessionId: String) = safeApiCall { api.errorNoteListAnswer(sessionId) }

    suspend fun getErrorNoteBaseBoardInfoBySession(sessionId: String) = safeApiCall { api.errorNoteSessionBoard(sessionId) }

    suspend fun getAiCourseQuestionDetail(textbookId: String) = safeApiCall { api.aiCourseQuestions(textbookId) }

    /**
     * The AI-course answer goes to its own aiCourse path, with its own parameter and result types.
     */
    suspend fun submitAiCourseAnswer(param: SubmitAiCourseAnswerParam) = safeApiCall { api.submitAiCourseAnswer(param) }
}
