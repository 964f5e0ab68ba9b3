package com.iflytek.clst.component_culture.api

import com.iflytek.clst.component_culture.common.play.VideoDetailEntity
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Chinese-culture requests. [type] names the section: classical (古诗文诵读), read (中文诵读),
 * traditional, poetry, idiom, calligraphy.
 */
interface CultureApi {
    @GET("api/culture/tabs")
    suspend fun tabs(@Query("type") type: String): BaseResponse<CultureTabResult>

    @GET("api/culture/list")
    suspend fun list(@Query("type") type: String, @Query("part_id") partId: Int): BaseResponse<List<CrosswiseCoverContentEntity>>

    @GET("api/culture/detail")
    suspend fun detail(@Query("type") type: String, @Query("video_id") videoId: String): BaseResponse<VideoDetailEntity>

    @FormUrlEncoded
    @POST("api/culture/praise")
    suspend fun praise(@Field("video_id") videoId: String, @Field("ticket") ticket: String): BaseResponse<AddPraiseEntity>

    /** Answers the video's praise count after the cancel. */
    @FormUrlEncoded
    @POST("api/culture/cancel_praise")
    suspend fun cancelPraise(@Field("video_id") videoId: String, @Field("ticket") ticket: String): BaseResponse<Int>

    /** Counts one play; answers the video's play count. */
    @FormUrlEncoded
    @POST("api/culture/play_count")
    suspend fun playCount(@Field("video_id") videoId: String): BaseResponse<Int>

    @GET("api/culture/ai_videos")
    suspend fun aiVideoList(): BaseResponse<AiVideoListEntity>
}

/** The tabs of one section; the server fills the list of the section asked for. */
data class CultureTabResult(
    val classicalTab: List<CultureTabItem>? = null,
    val chineseReadTab: List<CultureTabItem>? = null,
    val chinesePoetryTab: List<CultureTabItem>? = null,
    val idiomConferenceTab: List<CultureTabItem>? = null,
    val chineseCalligraphyTab: List<CultureTabItem>? = null,
)

/** One tab; showStatus 0 is shown. Its label is phase, theme, year or font, by section. */
data class CultureTabItem(
    val id: Int = 0,
    val showStatus: Int = 0,
    val phase: String = "",
    val theme: String = "",
    val year: String = "",
    val font: String = "",
)

/** A praise: the ticket that cancels it again, and the video's praise count. */
data class AddPraiseEntity(val ticket: String = "", val praiseCount: Int = 0)

data class AiVideoListEntity(val hskHomeTechVideoVOList: List<AiVideoItem>? = null)

data class AiVideoItem(val videoUrl: String? = null, val imageUrl: String? = null, val langTitle: String? = null)
