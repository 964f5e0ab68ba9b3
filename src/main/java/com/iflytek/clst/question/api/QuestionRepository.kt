package com.iflytek.clst.question.api

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.io.File

/** Endpoints of the open homework answers and the smart-recommend practice (paths relative to the server's base URL). */
interface QuestionApi {
    @Multipart
    @POST("v1/homework/uploadFile")
    suspend fun uploadFile(@Part file: MultipartBody.Part): BaseResponse<UploadFileResult>

    @GET("v1/homework/resourceStatus")
    suspend fun resourceStatus(@Query("resource_id") resourceId: String): BaseResponse<ResourceStatusResult>

    @GET("v1/homework/isCorrecting")
    suspend fun isCorrecting(@Query("homework_scores_id") homeworkScoresId: Int): BaseResponse<HomeworkCorrectingResult>

    @GET("v1/homework/webOfficeUrl")
    suspend fun webOfficeUrl(
        @Query("resource_id") resourceId: String,
        @Query("biz_id") bizId: String,
        @Query("file_extension") fileExtension: String,
    ): BaseResponse<WebOfficeUrlResult>

    /** The practice of a sound or word the textbook report recommends ([category]: word, tone, initials, finals). */
    @GET("v1/exercise/smartRecommend")
    suspend fun smartRecommend(@Query("category") category: String, @Query("content") content: String): BaseResponse<SmartRecommendPaper>
}

/** A smart-recommend practice's questions (engine JSON). */
data class SmartRecommendPaper(val questions: com.google.gson.JsonArray)

/** Where an uploaded answer file can be fetched. */
data class UploadFileResult(val url: String)

/** A teacher's file is ready to preview once transcoded ([status] 1). */
data class ResourceStatusResult(val status: Int)

/** Whether the correction of a handed-in open answer is finished. */
data class HomeworkCorrectingResult(val isFinished: Boolean)

data class WebOfficeUrlResult(val url: String)

/** Uploads of open answers, the state of teachers' files and of corrections. */
object QuestionRepository : BaseRepository() {
    private val api: QuestionApi get() = RetrofitManager.service(QuestionApi::class.java)

    fun createInstance(): QuestionRepository = this

    /** Uploads [path]; the URL of the stored file, null when the upload failed. */
    suspend fun uploadFile(path: String): String? {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        return safeApiCall { api.uploadFile(part) }.let { if (it is KResult.Success) it.data.url else null }
    }

    suspend fun isResourceReady(resourceId: String): Boolean =
        safeApiCall { api.resourceStatus(resourceId) }.let { it is KResult.Success && it.data.status == 1 }

    /** The correction state, null when the server could not be asked. */
    suspend fun getHomeworkIsCorrecting(homeworkScoresId: Int): HomeworkCorrectingResult? =
        safeApiCall { api.isCorrecting(homeworkScoresId) }.let { if (it is KResult.Success) it.data else null }

    suspend fun getSmartRecommendQuestions(category: String, content: String): KResult<SmartRecommendPaper> =
        safeApiCall { api.smartRecommend(category, content) }

    suspend fun getWebOfficeUrl(resourceId: String, bizId: String, fileExtension: String): String? =
        safeApiCall { api.webOfficeUrl(resourceId, bizId, fileExtension) }.let { if (it is KResult.Success) it.data.url else null }
}
