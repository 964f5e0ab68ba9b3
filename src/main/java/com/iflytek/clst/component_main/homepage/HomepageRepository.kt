package com.iflytek.clst.component_main.homepage

import com.iflytek.clst.component_main.api.HomepageApi
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager

/** One AI course level, a tab of the AI course list (id, shown name). */
data class AICourseTab(
    val id: Int = 0,
    val name: String? = null,
)

/** The home's own requests: HSK levels and the user's level, AI course levels. */
object HomepageRepository : BaseRepository() {
    private val api: HomepageApi
        get() = RetrofitManager.service(HomepageApi::class.java)

    /** The levels the user can pick from ("HSK1" ... "HSK6"). */
    suspend fun getHskLevelList(): KResult<List<HSKBean>> = when (val r = safeApiCall { api.hskLevelList() }) {
        is KResult.Success -> KResult.Success(r.data.list)
        is KResult.Error -> r
    }

    /** The user's level as the server holds it (name "" when none is set). */
    suspend fun getHskLevel(): KResult<HSKBean> = safeApiCall { api.hskLevel() }

    /** Stores [level] as the user's level on the server; an unknown level is refused. */
    suspend fun setHskLevel(level: HSKBean): KResult<HSKBean> = safeApiCall { api.setHskLevel(level.name.orEmpty()) }

    /**
     * The AI course levels (tabs) the user can choose for the course list; a failed call throws
     * with the server's message (the caller's Vue.method state shows it).
     */
    suspend fun getAICourseTabList(): List<AICourseTab> = when (val r = safeApiCall { api.aiCourseTabs() }) {
        is KResult.Success -> r.data.list
        is KResult.Error -> throw IllegalStateException(r.errorMsg)
    }
}
