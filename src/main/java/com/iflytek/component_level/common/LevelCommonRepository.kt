/*
 * Request layer of the level test: each method makes one LevelApiService call inside
 * BaseRepository's safeApiCall and returns its KResult. Callers can share one lazily built
 * instance, and the service is fetched from RetrofitManager on each access instead of being held.
 * Only submitAnswer shapes data first, turning questions into the JSON answer list it sends.
 */
package com.iflytek.component_level.common

import com.google.gson.Gson
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.component_level.api.LevelApiService
import com.iflytek.component_level.api.SubmitResult
import com.iflytek.component_level.api.UserExtendInfo
import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager

/** Requests of the placement (level) test. */
class LevelCommonRepository : BaseRepository() {

    companion object {
        val instance: LevelCommonRepository by lazy { LevelCommonRepository() }

        /**
         * Java sees this as instanceOf(); named getInstance() on the JVM it would clash with the
         * getter Kotlin makes for instance.
         */
        @JvmName("instanceOf")
        fun getInstance(): LevelCommonRepository = instance
    }

    private val api get() = RetrofitManager.service(LevelApiService::class.java)

    suspend fun fetchUserLevelInfo(): KResult<LevelApiUserInfo> = safeApiCall { api.userLevelInfo() }

    suspend fun fetchTestPaperInfo(): KResult<LevelPaperApiEntity> = safeApiCall { api.paperInfo() }

    suspend fun getLevelList(): KResult<List<LevelPaperApiEntity>> = safeApiCall { api.paperList() }

    /** Sends each answered question (the children of a group) with the user's answer. */
    suspend fun submitAnswer(paperId: Long, questions: List<QuestionEntity>): KResult<SubmitResult> {
        // A group sends its children instead of itself, one level deep: a plain question A and a
        // group G with children g1 and g2 give entries for A, g1 and g2.
        val answers = questions.flatMap { if (it.questions.isEmpty()) listOf(it) else it.questions }
            .map { mapOf("question_id" to it.id, "answer" to it.userAnswer) }
        return safeApiCall { api.submit(paperId, Gson().toJson(answers)) }
    }

    suspend fun rankHskLevel(levelName: String): KResult<Boolean> = safeApiCall { api.rankHskLevel(levelName) }

    suspend fun getUserExtendInfo(): KResult<UserExtendInfo> = safeApiCall { api.userExtendInfo() }

    suspend fun setDefaultLevel(): KResult<LevelApiUserInfo> = safeApiCall { api.setDefaultLevel() }
}
