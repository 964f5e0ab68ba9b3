package com.iflytek.library_business.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** iat_auth_url: signed address of the speech recognition service, valid for a short time. */
data class IatAuthEntity(val iat_auth_url: String = "")

/** tts_auth_url: signed address of the speech synthesis service. */
data class TtsAuthEntity(val tts_auth_url: String = "")

/** A translation: [src] the text sent, [dst] its translation. */
data class TranslateEntity(val src: String = "", val dst: String = "")

/** The pinyin of a text, syllables separated by spaces. */
data class PinyinSpellEntity(val spell: String = "")

/** The sentences of a text. */
data class SplitStringEntity(val clauseSpells: List<String> = emptyList())

/** Whether a resource item is in the user's collection now. */
data class CollectEntity(val collected: Boolean = false)

/** One item of the user's collection: its resource, the resource's code and the item's code. */
data class CollectedItem(val resource_id: String = "", val resource_code: String = "", val resource_sub_code: String = "")

interface CommonBusPageApi {
    /** Adds the item [resourceSubCode] of a resource to the signed-in user's collection (discard: takes it out). */
    @FormUrlEncoded
    @POST("api/resource/collect")
    suspend fun collectResource(@Field("resource_id") resourceId: String, @Field("resource_code") resourceCode: String, @Field("resource_sub_code") resourceSubCode: String): BaseResponse<CollectEntity>

    @FormUrlEncoded
    @POST("api/resource/discard")
    suspend fun discardResource(@Field("resource_id") resourceId: String, @Field("resource_code") resourceCode: String, @Field("resource_sub_code") resourceSubCode: String): BaseResponse<CollectEntity>

    /** The signed-in user's collection. */
    @GET("api/resource/collect_list")
    suspend fun collections(): BaseResponse<List<CollectedItem>>

    @GET("api/ai/iat_auth_url")
    suspend fun getIatAuthUrl(@Query("language") language: String): BaseResponse<IatAuthEntity>

    /** Changes the signed-in user's password; the server ends the user's sessions on success. */
    @FormUrlEncoded
    @POST("common/customer/modifyPwd")
    suspend fun modifyPwd(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
    ): BaseResponse<String>

    /** Translates [text] between two languages (Language.shortName, one of them "zh"). */
    @FormUrlEncoded
    @POST("api/ai/translate")
    suspend fun translate(@Field("from") from: String, @Field("to") to: String, @Field("text") text: String): BaseResponse<TranslateEntity>

    /** The pinyin of a Chinese text. */
    @FormUrlEncoded
    @POST("api/ai/pinyin")
    suspend fun composePinyin(@Field("text") text: String): BaseResponse<PinyinSpellEntity>

    /** A text cut into the sentences that can be practised one by one. */
    @FormUrlEncoded
    @POST("api/ai/split_sentence")
    suspend fun splitString(@Field("text") text: String): BaseResponse<SplitStringEntity>

    /** The resources of one kind ([type], e.g. "cnword" the characters), of [level] (0: all). */
    @GET("v1/resource/list_by_type")
    suspend fun resourceListByType(@Query("type") type: String, @Query("level") level: Int): BaseResponse<com.google.gson.JsonElement>

    @GET("api/ai/tts_auth_url")
    suspend fun getTtsAuthUrl(): BaseResponse<TtsAuthEntity>
}

/**
 * Requests several business pages share.
 */
class CommonBusViewModel : ViewModel() {
    private val repository = BaseRepository()

    /** language: Language.shortName, e.g. "zh". */
    fun getIATAuthUrl(language: String): LiveData<KResult<IatAuthEntity>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(CommonBusPageApi::class.java).getIatAuthUrl(language) })
    }

    private val api get() = RetrofitManager.service(CommonBusPageApi::class.java)

    /** The translations asked for with [translate], in order. */
    val translateResult = MutableLiveData<KResult<TranslateEntity>>()
    /** The pinyin asked for with [composePinyin]. */
    val pinyinResult = MutableLiveData<KResult<PinyinSpellEntity>>()
    /** The sentences asked for with [splitString]. */
    val splitString = MutableLiveData<KResult<SplitStringEntity>>()
    /** The answers to [collectResource] / [discardResource]. */
    val collectResult = MutableLiveData<KResult<CollectEntity>>()

    fun collectResource(resourceId: String, resourceCode: String, resourceSubCode: String) {
        viewModelScope.launch { collectResult.value = repository.safeApiCall { api.collectResource(resourceId, resourceCode, resourceSubCode) } }
    }

    fun discardResource(resourceId: String, resourceCode: String, resourceSubCode: String) {
        viewModelScope.launch { collectResult.value = repository.safeApiCall { api.discardResource(resourceId, resourceCode, resourceSubCode) } }
    }

    /** Whether the item [resourceSubCode] of a resource is in the user's collection (false when it cannot be asked). */
    fun isCollected(resourceId: String, resourceCode: String, resourceSubCode: String): LiveData<Boolean> = liveData {
        val items = (repository.safeApiCall { api.collections() } as? KResult.Success)?.data.orEmpty()
        emit(items.any { it.resource_id == resourceId && it.resource_code == resourceCode && it.resource_sub_code == resourceSubCode })
    }

    fun translate(from: String, to: String, text: String) {
        viewModelScope.launch { translateResult.value = repository.safeApiCall { api.translate(from, to, text) } }
    }

    fun composePinyin(text: String) {
        viewModelScope.launch { pinyinResult.value = repository.safeApiCall { api.composePinyin(text) } }
    }

    fun splitString(text: String) {
        viewModelScope.launch { splitString.value = repository.safeApiCall { api.splitString(text) } }
    }

    /** The signed address of the speech synthesis service. */
    fun getTTSAuthUrl(): LiveData<KResult<TtsAuthEntity>> = liveData {
        emit(repository.safeApiCall { api.getTtsAuthUrl() })
    }

    /** The resources of kind [type] ([level] 0: all), read as [clazz]. */
    fun <T> getResourceListByType(type: String, level: Int, clazz: Class<T>): LiveData<KResult<T>> = liveData {
        emit(repository.safeApiCall {
            val body = api.resourceListByType(type, level)
            BaseResponse(body.code, body.msg, body.data?.let { com.google.gson.Gson().fromJson(it, clazz) })
        })
    }

    /** Changes the password of the signed-in user from oldPwd to newPwd. */
    fun resetPwdByOld(oldPwd: String, newPwd: String): LiveData<KResult<String>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(CommonBusPageApi::class.java).modifyPwd(oldPwd, newPwd) })
    }
}
