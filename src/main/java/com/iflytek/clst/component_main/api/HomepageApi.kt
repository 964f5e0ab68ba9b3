/*
 * Declares the home page's Retrofit calls: the HSK level list, the AI course tabs, and reading and
 * setting the user's HSK level. The two list answers arrive in holder classes whose lists default
 * to empty.
 */
package com.iflytek.clst.component_main.api

import com.iflytek.clst.component_main.homepage.AICourseTab
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

data class HskLevelListData(val list: List<HSKBean> = emptyList())

data class AICourseTabListData(val list: List<AICourseTab> = emptyList())

/** The home's requests, relative to AppConfigManager.config.baseUrl. */
interface HomepageApi {
    @GET("api/home/hsk_level_list")
    suspend fun hskLevelList(): BaseResponse<HskLevelListData>

    @GET("api/user/hsk_level")
    suspend fun hskLevel(): BaseResponse<HSKBean>

    /**
     * Form-encoded, so the level goes in the request body as the field "name".
     */
    @FormUrlEncoded
    @POST("api/user/hsk_level")
    suspend fun setHskLevel(@Field("name") name: String): BaseResponse<HSKBean>

    @GET("api/home/ai_course_tabs")
    suspend fun aiCourseTabs(): BaseResponse<AICourseTabListData>
}
