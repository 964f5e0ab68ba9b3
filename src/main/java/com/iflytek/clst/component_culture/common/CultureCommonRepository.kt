/*
 * Wraps the culture section requests in KResult via BaseRepository's safeApiCall. Tab and AI-video
 * fetches are suspend calls that return the result directly. Lists, details, praise, cancel and
 * play counts come as cold Flows that send their request each time they are collected and emit one
 * result. The section is chosen by the private type constants, and getInstance hands out one
 * lazily created instance.
 */
package com.iflytek.clst.component_culture.common

import com.iflytek.clst.component_culture.api.AddPraiseEntity
import com.iflytek.clst.component_culture.api.AiVideoListEntity
import com.iflytek.clst.component_culture.api.CultureApi
import com.iflytek.clst.component_culture.api.CultureTabResult
import com.iflytek.clst.component_culture.common.play.VideoDetailEntity
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Tabs, lists, details, praise and play counts of the culture sections, from the server. */
class CultureCommonRepository : BaseRepository() {

    /**
     * A getter, not a stored value: every request asks RetrofitManager for the service again.
     */
    private val api: CultureApi
        get() = RetrofitManager.service(CultureApi::class.java)

    suspend fun fetClassicalRecitationTab(): KResult<CultureTabResult> = safeApiCall { api.tabs(CLASSICAL) }
    suspend fun fetNormalRecitationTab(): KResult<CultureTabResult> = safeApiCall { api.tabs(READ) }
    suspend fun fetchPoetryTab(): KResult<CultureTabResult> = safeApiCall { api.tabs(POETRY) }
    suspend fun fetchIdiomTab(): KResult<CultureTabResult> = safeApiCall { api.tabs(IDIOM) }
    suspend fun fetchCalligraphyTab(): KResult<CultureTabResult> = safeApiCall { api.tabs(CALLIGRAPHY) }

    /**
     * Nothing is requested until the flow is collected; collecting it twice sends two requests.
     */
    private fun list(type: String, partId: Int): Flow<KResult<List<CrosswiseCoverContentEntity>>> =
        flow { emit(safeApiCall { api.list(type, partId) }) }

    fun getClassicalRecitationList(partId: Int) = list(CLASSICAL, partId)
    fun getNormalRecitationList(partId: Int) = list(READ, partId)
    fun getPoetryList(partId: Int) = list(POETRY, partId)
    fun getIdiomList(partId: Int) = list(IDIOM, partId)
    fun getCalligraphyList(partId: Int) = list(CALLIGRAPHY, partId)

    private fun detail(type: String, videoId: String): Flow<KResult<VideoDetailEntity>> =
        flow { emit(safeApiCall { api.detail(type, videoId) }) }

    fun getClassicalDetail(videoId: String) = detail(CLASSICAL, videoId)
    /**
     * The traditional type appears only here; there is no tab or list call for it.
     */
    fun getTraditionalDetail(videoId: String) = detail(TRADITIONAL, videoId)
    fun getChinaReadDetail(videoId: String) = detail(READ, videoId)
    fun getChinaPoetryDetail(videoId: String) = detail(POETRY, videoId)
    fun getCalligraphyDetail(videoId: String) = detail(CALLIGRAPHY, videoId)
    fun getIdiomDetail(videoId: String) = detail(IDIOM, videoId)

    fun praise(videoId: String, ticket: String): Flow<KResult<AddPraiseEntity>> =
        flow { emit(safeApiCall { api.praise(videoId, ticket) }) }

    fun cancelPraise(videoId: String, ticket: String): Flow<KResult<Int>> =
        flow { emit(safeApiCall { api.cancelPraise(videoId, ticket) }) }

    /**
     * Each collection counts another play on the server.
     */
    fun videoPlayCount(videoId: String): Flow<KResult<Int>> = flow { emit(safeApiCall { api.playCount(videoId) }) }

    suspend fun aiVideoList(): KResult<AiVideoListEntity> = safeApiCall { api.aiVideoList() }

    companion object {
        private const val CLASSICAL = "classical"
        private const val READ = "read"
        private const val TRADITIONAL = "traditional"
        private const val POETRY = "poetry"
        private const val IDIOM = "idiom"
        private const val CALLIGRAPHY = "calligraphy"

        /**
         * lazy is synchronized by default, so concurrent first calls to getInstance share one
         * instance; the public constructor still allows others.
         */
        private val shared by lazy { CultureCommonRepository() }

        fun getInstance(): CultureCommonRepository = shared
    }
}
