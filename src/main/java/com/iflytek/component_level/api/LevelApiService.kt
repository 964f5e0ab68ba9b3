package com.iflytek.component_level.api

import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The placement (level) test server. */
interface LevelApiService {
    /** The user's level, whether the last test was graded to its end, and the ability scores. */
    @GET("level/v1/user_info")
    suspend fun userLevelInfo(): BaseResponse<LevelApiUserInfo>

    /** The paper the user takes next (the next stage while a test is being graded). */
    @GET("level/v1/paper_info")
    suspend fun paperInfo(): BaseResponse<LevelPaperApiEntity>

    /** All level papers (debug list). */
    @GET("level/v1/paper_list")
    suspend fun paperList(): BaseResponse<List<LevelPaperApiEntity>>

    /** The answers of one paper, JSON [{"question_id","answer"}]; the server scores them. */
    @FormUrlEncoded
    @POST("level/v1/submit")
    suspend fun submit(@Field("paper_id") paperId: Long, @Field("answers") answers: String): BaseResponse<SubmitResult>

    /** Sets the user's HSK level to the level name the test reached ("HSK3"). */
    @FormUrlEncoded
    @POST("level/v1/rank_hsk_level")
    suspend fun rankHskLevel(@Field("level_name") levelName: String): BaseResponse<Boolean>

    /** The user's stored HSK level. */
    @GET("level/v1/user_extend_info")
    suspend fun userExtendInfo(): BaseResponse<UserExtendInfo>

    /** Skips the test: the user starts at the default level. */
    @POST("level/v1/default_level")
    suspend fun setDefaultLevel(): BaseResponse<LevelApiUserInfo>
}

/** The result of one submitted paper: [grading] true when the test is graded to its end at [level]. */
data class SubmitResult(
    val grading: Boolean = false,
    val level: Int = 0,
    val score: Int = 0,
)

/** The user's stored HSK level ([hsk_level] null while none is set). */
data class UserExtendInfo(val hsk_level: HskLevel? = null) {
    data class HskLevel(val level_name: String? = null, val level_id: String? = null)
}
