/*
 * Two suspend Retrofit calls for live classes, each answering with the BaseResponse envelope that
 * KoMainRepository wraps in safeApiCall.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.LivingClassItem
import com.iflytek.clst.component_ko.entity.LivingClassList
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Live-class endpoints (paths relative to the server's base URL). */
interface KoLiveApi {
    @GET("v1/live/classList")
    suspend fun liveClassList(@Query("id") id: Int): BaseResponse<LivingClassList>

    /**
     * Both ids go out as query parameters; neither is checked here.
     */
    @GET("v1/live/classDetail")
    suspend fun liveClassDetail(@Query("msg_id") msgId: Int, @Query("class_id") classId: Int): BaseResponse<LivingClassItem>
}
