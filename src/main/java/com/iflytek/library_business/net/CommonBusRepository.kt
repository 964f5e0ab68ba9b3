package com.iflytek.library_business.net

import com.iflytek.library_business.api.BusPreviewExerciseLogResponse
import com.iflytek.library_business.api.EasyLearnListResult
import com.iflytek.library_business.api.PinyinAudio
import com.iflytek.library_business.api.SystemCfgItem
import com.iflytek.library_business.correct.CorrectResultResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Requests shared by several modules: server switches, easy-learn entries, user events. */
interface CommonBusApi {
    @GET("api/common/system_config")
    suspend fun systemConfig(): BaseResponse<List<SystemCfgItem>>

    @GET("api/common/easy_learn")
    suspend fun easyLearn(): BaseResponse<EasyLearnListResult>

    @FormUrlEncoded
    @POST("api/common/user_event")
    suspend fun userEvent(@Field("event") event: String): BaseResponse<Any>

    /** The AI correction of a written answer ([bizId]: its correction id; [bizType]: what was written). */
    @GET("api/ai/correct_result")
    suspend fun correctResult(@Query("biz_id") bizId: String, @Query("biz_type") bizType: Int): BaseResponse<CorrectResultResponse>

    @GET("api/common/pinyin_audio")
    suspend fun pinyinAudio(): BaseResponse<List<PinyinAudio>>

    /** The answer log of a run ([guid]), or without a guid the last finished run of the resource / homework topic. */
    @GET("v1/exercise/{logic}/log")
    suspend fun previewExerciseLog(
        @Path("logic") logic: String, @Query("guid") guid: String?,
        @Query("resource_id") resourceId: String, @Query("topic_id") topicId: Int,
    ): BaseResponse<BusPreviewExerciseLogResponse>
}

class CommonBusRepository : BaseRepository() {

    private val api: CommonBusApi
        get() = RetrofitManager.service(CommonBusApi::class.java)

    /** All server switches. */
    suspend fun getSystemCfg(): KResult<List<SystemCfgItem>> = safeApiCall { api.systemConfig() }

    /** The value of one switch; Success(null) when the server has no such key. */
    suspend fun getSystemConfig(key: String): KResult<String?> = when (val all = getSystemCfg()) {
        is KResult.Success -> KResult.Success(all.data.firstOrNull { it.key == key }?.value)
        is KResult.Error -> all
    }

    suspend fun fetchSystemConfig(key: String): KResult<String?> = getSystemConfig(key)

    suspend fun fetchEasyLearnResult(): KResult<EasyLearnListResult> = safeApiCall { api.easyLearn() }

    /** Records a user event ("login-success", "register-success" ...) on the server. */
    suspend fun postUserEvent(event: String): KResult<Any> = safeApiCall { api.userEvent(event) }

    /** Model readings of the pinyin sounds. */
    suspend fun getPinyinAudioList(): KResult<List<PinyinAudio>> = safeApiCall { api.pinyinAudio() }

    suspend fun getPreviewExerciseLog(logic: String, guid: String?, resourceId: String, topicId: Int): KResult<BusPreviewExerciseLogResponse> =
        safeApiCall { api.previewExerciseLog(logic, guid, resourceId, topicId) }

    suspend fun fetchAICorrectResult(bizId: String, bizType: Int): KResult<CorrectResultResponse> =
        safeApiCall { api.correctResult(bizId, bizType) }

    companion object {
        @get:JvmName("instanceValue")
        val instance: CommonBusRepository by lazy { CommonBusRepository() }

        @JvmStatic
        fun getInstance(): CommonBusRepository = instance
    }
}
