package com.iflytek.clst.component_pk.api

import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Pinyin PK requests: the user's arena standing, a match against an opponent, its result. */
interface PkApi {
    @GET("api/pk/user_level")
    suspend fun userLevel(@Query("contest_type") contestType: Int): BaseResponse<ArenaUserLevelEntity>

    @FormUrlEncoded
    @POST("api/pk/match")
    suspend fun match(@Field("contest_type") contestType: Int): BaseResponse<PkMatchEntity>

    /** answers: "question_id:answer_index" pairs joined by commas. */
    @FormUrlEncoded
    @POST("api/pk/result")
    suspend fun result(@Field("match_id") matchId: String, @Field("answers") answers: String): BaseResponse<PkResultEntity>
}

/** The user's standing in the arena of one contest type. */
data class ArenaUserLevelEntity(
    val nickname: String = "",
    val avatar: String = "",
    val level_id: Int = 1,
    val total_score: Int = 0,
    val next_level_score: Int = 0,
    val ranking: Int = 0,
    val ranking_total: Int = 0,
    val school_ranking: Int = 0,
    val school_ranking_total: Int = 0,
)

/** A match: the opponent found and the questions both answer. */
data class PkMatchEntity(
    val match_id: String = "",
    val opponent_nickname: String = "",
    val opponent_level_id: Int = 1,
    val config: PKConfigJsonEntity = PKConfigJsonEntity(emptyList()),
)

/** A finished match: both scores and the user's new total and level. */
data class PkResultEntity(
    val my_score: Int = 0,
    val opponent_score: Int = 0,
    val win: Boolean = false,
    val total_score: Int = 0,
    val level_id: Int = 1,
)
