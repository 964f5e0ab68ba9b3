/*
 * Declares the textbook server's endpoints for Retrofit and wraps each one in a suspend call that
 * returns a KResult through BaseRepository's safeApiCall. Callers share one repository through
 * getInstance. TbAnswerViewModel uses it to log each answer with postExerciseLog, carrying forward
 * the guid from each success, and to ask whether handed-in homework has been corrected. Reads pass
 * their ids as query parameters; the textbook choice, answer logs and retries go as form fields.
 */
package com.iflytek.clst.component_textbook.normal.common

import com.iflytek.clst.component_textbook.normal.api.ClassExerciseReport
import com.iflytek.clst.component_textbook.normal.api.SpecialExerciseIsCorrectingParam
import com.iflytek.clst.component_textbook.normal.api.SpecialExerciseIsCorrectingResult
import com.iflytek.clst.component_textbook.normal.api.TextbookAllResApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.api.TextbookContentSecondaryApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookUnitEntity
import com.iflytek.clst.question.BookAiVideo
import com.iflytek.clst.question.Ebook
import com.iflytek.clst.question.api.HomeworkCorrectingResult
import com.iflytek.clst.question.api.QuestionRepository
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Textbook endpoints (paths relative to the server's base URL). */
interface TbCommonApi {
    @GET("v1/textbook/allTextbooks")
    suspend fun allTextbooks(): BaseResponse<TextbookAllResApiEntity>

    @GET("v1/textbook/currentTextbook")
    suspend fun currentTextbook(): BaseResponse<TextbookCurrentTextbookApiEntity>

    /**
     * book_id travels as a query parameter; for example, sectionList(12) requests
     * v1/textbook/sectionList?book_id=12.
     */
    @GET("v1/textbook/sectionList")
    suspend fun sectionList(@Query("book_id") bookId: Int): BaseResponse<TextbookUnitEntity>

    /**
     * FormUrlEncoded with Field sends book_id in the POST's form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("v1/textbook/selectTextbook")
    suspend fun selectTextbook(@Field("book_id") bookId: Int): BaseResponse<Boolean>

    @GET("v1/textbook/contentList")
    suspend fun contentList(@Query("section_id") sectionId: Int): BaseResponse<List<TextbookContentApiEntityItem>>

    @GET("v1/textbook/subCatalog")
    suspend fun subCatalog(@Query("section_id") sectionId: Int): BaseResponse<TextbookContentSecondaryApiEntity>

    @GET("v1/textbook/ebook")
    suspend fun ebook(@Query("section_id") sectionId: Int): BaseResponse<Ebook>

    @GET("v1/textbook/aiVideo")
    suspend fun aiVideo(@Query("section_id") sectionId: Int): BaseResponse<BookAiVideo>

    /** One answered question of a textbook / homework / practice run; the answer returns the run's guid. */
    @FormUrlEncoded
    @POST("v1/exercise/log")
    suspend fun postExerciseLog(@FieldMap fields: Map<String, String>): BaseResponse<TbExerciseLogResult>

    /** The report of a class exercise the class's record ([recordId]) answered. */
    @GET("v1/classPractice/report")
    suspend fun classExerciseReport(@Query("record_id") recordId: String, @Query("exercise_id") exerciseId: String): BaseResponse<ClassExerciseReport>

    /**
     * The parameter object is serialized as the request body by the converter the Retrofit
     * instance is built with, not sent as form fields.
     */
    @POST("v1/homework/isSpecialCorrecting")
    suspend fun isSpecialCorrecting(@Body param: SpecialExerciseIsCorrectingParam): BaseResponse<SpecialExerciseIsCorrectingResult>

    /** Asks the large model to correct the answer [id] again. */
    @FormUrlEncoded
    @POST("v1/homework/retryCorrect")
    suspend fun retryCorrect(@Field("answer_id") id: Int): BaseResponse<Boolean>
}

/** The run an answer was logged in ([guid]: sent back with the next answers of the run). */
data class TbExerciseLogResult(val guid: String?)

/** Textbooks, the current choice, a book's sections and a section's contents, from the server. */
class TbCommonRepository : BaseRepository() {
    /**
     * This is a getter, so RetrofitManager.service is asked for the API on every call rather than
     * once per repository.
     */
    private val api: TbCommonApi get() = RetrofitManager.service(TbCommonApi::class.java)

    /**
     * Each fetch passes its Retrofit call to safeApiCall, which yields the KResult that callers
     * branch on as Success or not.
     */
    suspend fun fetchAllTextbooks(): KResult<TextbookAllResApiEntity> = safeApiCall { api.allTextbooks() }

    suspend fun fetchCurrentTextbook(): KResult<TextbookCurrentTextbookApiEntity> = safeApiCall { api.currentTextbook() }

    /** The sections (units) of the book [bookId]. */
    suspend fun fetchCurrentTextbookList(bookId: Int): KResult<TextbookUnitEntity> = safeApiCall { api.sectionList(bookId) }

    /** Makes [bookId] the user's current textbook. */
    suspend fun selectTextbook(bookId: Int): KResult<Boolean> = safeApiCall { api.selectTextbook(bookId) }

    suspend fun fetchContentList(sectionId: Int): KResult<List<TextbookContentApiEntityItem>> = safeApiCall { api.contentList(sectionId) }

    suspend fun fetchSecondaryItems(sectionId: Int): KResult<TextbookContentSecondaryApiEntity> = safeApiCall { api.subCatalog(sectionId) }

    suspend fun fetchTextEbook(sectionId: Int): KResult<Ebook> = safeApiCall { api.ebook(sectionId) }

    suspend fun fetchAiVideoList(sectionId: Int): KResult<BookAiVideo> = safeApiCall { api.aiVideo(sectionId) }

    /**
     * Each map entry becomes one form field. TbAnswerViewModel.logAnswer builds the map and sends
     * an empty guid with a run's first answer. After each success it keeps the returned guid, or
     * the old one when the server returns null.
     */
    suspend fun postExerciseLog(fields: Map<String, String>): KResult<TbExerciseLogResult> = safeApiCall { api.postExerciseLog(fields) }

    suspend fun getClassExerciseReport(recordId: String, exerciseId: String): KResult<ClassExerciseReport> =
        safeApiCall { api.classExerciseReport(recordId, exerciseId) }

    /** Whether the homework score record's answers are corrected; null when it cannot be told. */
    suspend fun getExerciseIsIsCorrecting(homeworkScoresId: Int): HomeworkCorrectingResult? = QuestionRepository.getHomeworkIsCorrecting(homeworkScoresId)

    /**
     * Folds the KResult into a nullable value: any result other than Success yields null, so a
     * caller sees no difference between kinds of failure.
     */
    suspend fun getSpecialExerciseIsIsCorrecting(param: SpecialExerciseIsCorrectingParam): SpecialExerciseIsCorrectingResult? =
        safeApiCall { api.isSpecialCorrecting(param) }.let { if (it is KResult.Success) it.data else null }

    /**
     * The id is sent as the answer_id form field.
     */
    suspend fun retryCorrect(id: Int): KResult<Boolean> = safeApiCall { api.retryCorrect(id) }

    companion object {
        /**
         * The lazy delegate builds the single instance on first use. Kotlin's default lazy is
         * synchronized, so concurrent first calls still share one repository.
         */
        private val shared by lazy { TbCommonRepository() }
        fun getInstance(): TbCommonRepository = shared
    }
}
