package com.iflytek.clst.hsk

import com.iflytek.clst.hsk.exam.ExamApiService
import com.iflytek.clst.hsk.exam.entity.ExamItem
import com.iflytek.clst.hsk.exam.entity.PaperDTO
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Mock-tab calls beside the exam ones (level choice, estimated scores, word plans). */
interface MockApiService {
    @GET("v1/examination/getMockLevelList")
    suspend fun getMockLevelList(): BaseResponse<List<MockLevelType>>

    @FormUrlEncoded
    @POST("v1/examination/setMockLevel")
    suspend fun setMockLevel(@Field("level_id") levelId: String): BaseResponse<Boolean>

    @GET("v1/examination/getEstimatedScore")
    suspend fun getEstimatedScore(@Query("level_id") levelId: String): BaseResponse<Int>

    @GET("v1/examination/getHskPartsScore")
    suspend fun getHskPartsScore(@Query("level_id") levelId: String): BaseResponse<List<HskPartScore>>

    @GET("v1/word_study/plan_list")
    suspend fun getPlanList(): BaseResponse<SuWordStudyPlanList>

    @GET("v1/examination/teacherExamList")
    suspend fun getTeacherExamList(@Query("page") page: Int, @Query("page_size") pageSize: Int): BaseResponse<List<ExamItem>>
}

/**
 * The mock tab's data. Unlike ExamRepository, a failed call throws (IllegalStateException with
 * the server's message), for the Vue.method states and try blocks of the callers.
 */
object MockRepository : BaseRepository() {

    private val api: MockApiService
        get() = RetrofitManager.service(MockApiService::class.java)

    private val examApi: ExamApiService
        get() = RetrofitManager.service(ExamApiService::class.java)

    private fun <T> KResult<T>.orThrow(): T = when (this) {
        is KResult.Success -> data
        is KResult.Error -> throw IllegalStateException(errorMsg.ifEmpty { "request failed ($code)" })
    }

    /** Papers of the level with this id (AppSettings.mock_level_id). */
    suspend fun getPagerList(levelId: String): PaperDTO =
        safeApiCall { examApi.getPaperListByLevelId(levelId.toIntOrNull() ?: 0) }.orThrow()

    suspend fun getMockLevelList(): List<MockLevelType> = safeApiCall { api.getMockLevelList() }.orThrow()

    suspend fun setMockLevel(levelId: String) {
        safeApiCall { api.setMockLevel(levelId) }.orThrow()
    }

    /** Estimated exam score at the level from the user's finished papers (0 before any). */
    suspend fun getEstimatedScore(levelId: String): Int = safeApiCall { api.getEstimatedScore(levelId) }.orThrow()

    suspend fun getHskPartsScore(levelId: String): List<HskPartScore> =
        safeApiCall { api.getHskPartsScore(levelId) }.orThrow()

    suspend fun getPlanList(): SuWordStudyPlanList = safeApiCall { api.getPlanList() }.orThrow()

    /** One page (from 1) of the exams the user's teachers sent. */
    suspend fun getTeacherExamList(page: Int, pageSize: Int): List<ExamItem> =
        safeApiCall { api.getTeacherExamList(page, pageSize) }.orThrow()
}
