/*
 * Declares Retrofit suspend calls for the user's word study plans: options for a new plan, the
 * plan list, one plan, and adding, editing and deleting a plan. Reads are GETs, writes are
 * form-encoded POSTs, and each answer arrives wrapped in BaseResponse.
 */
package com.iflytek.clst.component_skillup.api

import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyAddPlanParamsEntity
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyPlanItem
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyPlans
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Word study plans of the signed-in user. */
interface WordStudyApi {
    @GET("v1/word_study/add_plan_params")
    suspend fun addPlanParams(): BaseResponse<SuWordStudyAddPlanParamsEntity>

    @GET("v1/word_study/plan_list")
    suspend fun planList(): BaseResponse<SuWordStudyPlans>

    @GET("v1/word_study/plan_detail")
    suspend fun planDetail(@Query("plan_id") planId: Int): BaseResponse<SuWordStudyPlanItem>

    /**
     * Answers the created plan; type and level are fixed here, since an edit sends neither.
     */
    @FormUrlEncoded
    @POST("v1/word_study/add_plan")
    suspend fun addPlan(
        @Field("type") type: String,
        @Field("level_id") levelId: Int,
        @Field("name") name: String,
        @Field("daily_count") dailyCount: Int,
    ): BaseResponse<SuWordStudyPlanItem>

    /**
     * Only name and daily count can change; the plan is chosen by planId.
     */
    @FormUrlEncoded
    @POST("v1/word_study/edit_plan")
    suspend fun editPlan(
        @Field("plan_id") planId: Int,
        @Field("name") name: String,
        @Field("daily_count") dailyCount: Int,
    ): BaseResponse<SuWordStudyPlanItem>

    @FormUrlEncoded
    @POST("v1/word_study/delete_plan")
    suspend fun deletePlan(@Field("plan_id") planId: Int): BaseResponse<Any>
}
