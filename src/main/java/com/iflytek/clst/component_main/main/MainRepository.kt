/*
 * Gathers the main module's network calls. Each suspend method gets a Retrofit service from
 * RetrofitManager and runs its request inside safeApiCall. The result comes back as a KResult. One
 * lazily created instance is shared through getInstance. Only the avatar upload prepares data
 * first: it builds a multipart part from a local file and takes an MD5 of the file's contents.
 */
package com.iflytek.clst.component_main.main

import com.blankj.utilcode.util.EncryptUtils
import com.iflytek.clst.component_main.api.AvatarApiEntity
import com.iflytek.clst.component_main.api.DeviceInfoBody
import com.iflytek.clst.component_main.api.EngineConfigEntity
import com.iflytek.clst.component_main.api.UserBaseInfoData
import com.iflytek.clst.component_main.api.InvitationCfgItem
import com.iflytek.clst.component_main.api.MainApi
import com.iflytek.clst.user.VipApiService
import com.iflytek.library_business.api.user.StudentInfoEntity
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * uploadAvatar reads and hashes the file on the calling coroutine's thread, and this suppression
 * keeps that from being flagged.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class MainRepository : BaseRepository() {
    /**
     * The membership and ads-reward calls use VipApiService. Every other call here uses this
     * service class.
     */
    private val apiClazz = MainApi::class.java

    /**
     * Sends the file at path as the multipart field "file", under its own file name, together with
     * the file's MD5. The whole file is read for hashing before safeApiCall runs.
     */
    suspend fun uploadAvatar(path: String): KResult<AvatarApiEntity> {
        val file = File(path)
        val mRequestBody      = file.asRequestBody("image/*".toMediaTypeOrNull())
        val mRequestFile      = MultipartBody.Part.createFormData("file", file.name, mRequestBody)
        // Locale.ROOT keeps the hex digest from changing under locales that have special casing
        // rules.
        val mRequestKey       = EncryptUtils.encryptMD5File2String(file).lowercase(Locale.ROOT)

        return safeApiCall { RetrofitManager.service(apiClazz).uploadAvatar(mRequestFile, mRequestKey) }
    }

    companion object {
        /**
         * Built on the first getInstance call. Kotlin's default lazy is synchronized, so callers
         * racing on that first call still share one instance.
         */
        private val shared by lazy { MainRepository() }

        fun getInstance(): MainRepository = shared
    }

    /** The signed-in student's membership as the server keeps it (callers store it). */
    suspend fun getUserInfo(): KResult<StudentInfoEntity?> =
        safeApiCall { RetrofitManager.service(VipApiService::class.java).memberInfo() }

    /** Reports [watchCount] reward ads watched to the end; the server grants the free VIP time. */
    suspend fun postAdsReward(watchCount: Int): KResult<Any> =
        safeApiCall { RetrofitManager.service(VipApiService::class.java).postAdsReward(watchCount) }

    /** The user's profile, switches and unfinished homework count (main shell). */
    suspend fun getUserBaseInfo(): KResult<UserBaseInfoData> =
        safeApiCall { RetrofitManager.service(apiClazz).userBaseInfo() }

    suspend fun getEngineConfig(): KResult<EngineConfigEntity> =
        safeApiCall { RetrofitManager.service(apiClazz).engineConfig() }

    /**
     * The reply is typed Any, so callers can only tell success from failure.
     */
    suspend fun uploadDeviceInfo(body: DeviceInfoBody): KResult<Any> =
        safeApiCall { RetrofitManager.service(apiClazz).uploadDeviceInfo(body) }

    /** The invitation campaign's switches. */
    suspend fun getInvitationCfg(): KResult<List<InvitationCfgItem>> =
        safeApiCall { RetrofitManager.service(apiClazz).invitationCfg() }
}
