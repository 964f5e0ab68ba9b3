/*
 * Fetches the reading analysis of a run from GET v1/exercise/analysis, sending its guid and a
 * recommend_type as query parameters, and returns it as the KResult that safeApiCall builds.
 */
package com.iflytek.clst.component_textbook.normal.subject

import com.iflytek.clst.question.evaluate.AnalysisResultDTO
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.GET
import retrofit2.http.Query

interface SubjectApi {
    @GET("v1/exercise/analysis")
    suspend fun analysis(@Query("guid") guid: String, @Query("recommend_type") recommendType: String): BaseResponse<AnalysisResultDTO>
}

/** The reading analysis of a run's spoken answers. */
class SubjectRepository : BaseRepository() {
    /**
     * Because this is a getter, RetrofitManager.service is asked for the service on each read.
     */
    private val api: SubjectApi get() = RetrofitManager.service(SubjectApi::class.java)

    suspend fun getAnalysis(guid: String, recommendType: String): KResult<AnalysisResultDTO> = safeApiCall { api.analysis(guid, recommendType) }
}
