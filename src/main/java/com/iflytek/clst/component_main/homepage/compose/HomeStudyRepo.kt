/*
 * Declares HomeStudyApi, the Retrofit service for the home study dashboard, and HomeStudyRepo,
 * which wraps each request in BaseRepository's safeApiCall so callers get a KResult instead of a
 * BaseResponse. Requests that depend on a level default to AppSettings.mock_level_id, which is
 * read again on every call. getHomeSugAICourseInfo is built on getAiCourse and keeps only the
 * lessons. System config comes from CommonBusRepository, and word study plans come from
 * MockRepository without a KResult wrapper.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.api.TextbookBean
import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.hsk.SuWordStudyPlanList
import com.iflytek.clst.component_main.homepage.compose.ui.HomeBannerResp
import com.iflytek.clst.component_main.homepage.compose.ui.LessonBean
import com.iflytek.clst.component_main.homepage.compose.ui.PaperResponse
import com.iflytek.clst.component_main.homepage.compose.ui.TodoResp
import com.iflytek.library_business.api.SystemCfgItem
import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.storage.AppSettings
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The home study dashboard's requests, relative to AppConfigManager.config.baseUrl. */
interface HomeStudyApi {
    @GET("api/home/todo_list")
    suspend fun todoList(): BaseResponse<TodoResp>

    /**
     * Retrofit appends levelId as a query parameter, so levelId "3" requests
     * api/home/papers?level_id=3.
     */
    @GET("api/home/papers")
    suspend fun papers(@Query("level_id") levelId: String): BaseResponse<PaperResponse>

    @GET("api/home/ai_course")
    suspend fun aiCourse(@Query("level_id") levelId: String): BaseResponse<AiCourseBean>

    @GET("api/home/pinyin_list")
    suspend fun pinyinList(@Query("type_id") typeId: String): BaseResponse<List<PinyinResource>>

    @GET("api/home/banner")
    suspend fun banner(): BaseResponse<HomeBannerResp>

    @GET("api/home/billboards")
    suspend fun billboards(): BaseResponse<List<Billboard>>

    /**
     * The two fields go in a form-encoded POST body; postBillboardReceipt has already turned agree
     * into 1 or 0.
     */
    @FormUrlEncoded
    @POST("api/home/billboard_receipt")
    suspend fun billboardReceipt(@Field("bid") bid: String, @Field("agree") agree: Int): BaseResponse<Any>

    @GET("api/home/sug_textbook")
    suspend fun sugTextbook(): BaseResponse<TextbookBean?>
}

/**
 * Home data for the signed-in user (todo centre, papers, AI course, pinyin, banners, notices);
 * level-bound data is asked for the level saved in AppSettings.mock_level_id.
 */
class HomeStudyRepo : BaseRepository() {

    /**
     * This is a getter, not a stored field: RetrofitManager.service is asked for the service on
     * every access, so the repo keeps no instance of its own.
     */
    private val api: HomeStudyApi
        get() = RetrofitManager.service(HomeStudyApi::class.java)

    suspend fun getTodoList(): KResult<TodoResp> = safeApiCall { api.todoList() }

    /**
     * The default is evaluated at each call, so a level saved to AppSettings after the repo was
     * built is used by the next call made without an argument.
     */
    suspend fun getPaperList(levelId: String = AppSettings.mock_level_id): KResult<PaperResponse> =
        safeApiCall { api.papers(levelId) }

    suspend fun getAiCourse(levelId: String = AppSettings.mock_level_id): KResult<AiCourseBean> =
        safeApiCall { api.aiCourse(levelId) }

    /** The suggested AI course's lessons only. */
    suspend fun getHomeSugAICourseInfo(): KResult<List<LessonBean>?> = when (val r = getAiCourse()) {
        is KResult.Success -> KResult.Success(r.data.lessons)
        is KResult.Error -> r
    }

    suspend fun getPinyinList(typeId: String): KResult<List<PinyinResource>> = safeApiCall { api.pinyinList(typeId) }

    suspend fun fetchHomeBanner(): KResult<HomeBannerResp?> = safeApiCall { api.banner() }

    suspend fun listBillboards(): KResult<List<Billboard>?> = safeApiCall { api.billboards() }

    /**
     * The Boolean is sent as an integer: true becomes 1 and false becomes 0.
     */
    suspend fun postBillboardReceipt(bid: String, agree: Boolean): KResult<Any> =
        safeApiCall { api.billboardReceipt(bid, if (agree) 1 else 0) }

    /**
     * This is not a HomeStudyApi request; the result is passed on exactly as the shared
     * CommonBusRepository instance returns it.
     */
    suspend fun getSystemCfg(): KResult<List<SystemCfgItem>> = CommonBusRepository.instance.getSystemCfg()

    /** The textbook the user studies, with the section to go on with (null: none chosen). */
    suspend fun getHomeSugTextBookInfo(): KResult<TextbookBean?> = safeApiCall { api.sugTextbook() }

    /** The user's word study plans (throws on a failed call, like MockRepository). */
    suspend fun getPlanList(): SuWordStudyPlanList = MockRepository.getPlanList()
}
