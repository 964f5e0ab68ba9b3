package com.iflytek.clst.component_skillup.api

import com.iflytek.clst.component_skillup.skillup.strokes.ParaphraseJsonEntity
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Skill-up requests: stroke-order data and logs, character paraphrases. */
interface SkillUpApi {
    /** Succeeds when every character of [chars] has stroke-order data; answers their count. */
    @GET("api/skillup/strokes/has")
    suspend fun hasChar(@Query("chars") chars: String): BaseResponse<Int>

    @FormUrlEncoded
    @POST("api/skillup/strokes/log")
    suspend fun postStrokeLog(
        @Field("eval_text") evalText: String,
        @Field("total_strokes") total: Int,
        @Field("total_mistakes") mistakes: Int,
    ): BaseResponse<Any>

    /** The resource groups of practice kind [typeId] (1 words, 2 sentences, 3 reading, 4 dialogue). */
    @GET("v1/skillup/resources")
    suspend fun resources(@Query("type_id") typeId: Int): BaseResponse<SuResourcesResponse>

    /** A character's paraphrase file (its full address, from AppConfigManager.config.charParaUrlPrefix). */
    @GET
    suspend fun paraphrase(@Url url: String): ParaphraseJsonEntity
}
