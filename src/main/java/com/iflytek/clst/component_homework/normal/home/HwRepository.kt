/*
 * Declares the homework endpoints as a Retrofit interface and wraps each call in safeApiCall, so
 * the view model receives a KResult instead of a raw response or a thrown error.
 */
package com.iflytek.clst.component_homework.normal.home

import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Homework endpoints (paths relative to the server's base URL). */
interface HwApi {
    /**
     * The finished flag is sent as the query value 1 or 0.
     */
    @GET("v1/homework/list")
    suspend fun list(@Query("finished") finished: Int): BaseResponse<List<HwListItemEntity>>

    @GET("v1/homework/detail")
    suspend fun detail(@Query("homework_id") homeworkId: Int, @Query("msg_id") msgId: Int): BaseResponse<HwPreviewDetailApiEntity>

    /**
     * FormUrlEncoded is required for the Field parameter, which is sent in the form body.
     */
    @FormUrlEncoded
    @POST("v1/homework/updateReview")
    suspend fun updateReview(@Field("homework_id") homeworkId: Int): BaseResponse<Boolean>

    @GET("v1/homework/topicResource")
    suspend fun topicResource(@Query("topic_id") topicId: Int): BaseResponse<CommonResInfoApiEntity>
}

/** The user's homework: lists, one homework's topics, its resources. */
class HwRepository : BaseRepository() {
    /**
     * The getter asks RetrofitManager for the service on every access instead of storing it.
     */
    private val api: HwApi get() = RetrofitManager.service(HwApi::class.java)

    /**
     * For example, true sends finished=1 and false sends finished=0.
     */
    suspend fun fetchHomeworkList(finished: Boolean): KResult<List<HwListItemEntity>> =
        safeApiCall { api.list(if (finished) 1 else 0) }

    suspend fun fetchDetail(homeworkId: Int, msgId: Int): KResult<HwPreviewDetailApiEntity> =
        safeApiCall { api.detail(homeworkId, msgId) }

    /** Marks the homework as looked at (its message is read). */
    suspend fun updateReview(homeworkId: Int): KResult<Boolean> = safeApiCall { api.updateReview(homeworkId) }

    suspend fun fetchTopicResource(topicId: Int): KResult<CommonResInfoApiEntity> = safeApiCall { api.topicResource(topicId) }
}
