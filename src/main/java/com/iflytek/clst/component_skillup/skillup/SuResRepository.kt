package com.iflytek.clst.component_skillup.skillup

import com.iflytek.clst.component_skillup.api.SkillUpApi
import com.iflytek.clst.component_skillup.api.SuResourcesResponse
import com.iflytek.clst.component_skillup.skillup.strokes.ParaphraseJsonEntity
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import kotlinx.coroutines.CancellationException

/** Skill-up resources on the server. */
class SuResRepository : BaseRepository() {

    private val api: SkillUpApi
        get() = RetrofitManager.service(SkillUpApi::class.java)

    /** The paraphrase file at [url]; it is a plain JSON file, not an envelope. */
    suspend fun fetchParaphrase(url: String): KResult<ParaphraseJsonEntity> = try {
        KResult.Success(api.paraphrase(url))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        KResult.Error(KResult.ERROR_NETWORK, e.message ?: "")
    }

    suspend fun resources(typeId: Int): KResult<SuResourcesResponse> = safeApiCall { api.resources(typeId) }

    /** Success when the server has stroke-order data for every character of [text]. */
    suspend fun hasChar(text: String): KResult<Int> = safeApiCall { api.hasChar(text) }

    suspend fun postStrokeLog(evalText: String, total: Int, mistakes: Int): KResult<Any> =
        safeApiCall { api.postStrokeLog(evalText, total, mistakes) }

    companion object {
        private val shared by lazy { SuResRepository() }

        fun getInstance(): SuResRepository = shared
    }
}
