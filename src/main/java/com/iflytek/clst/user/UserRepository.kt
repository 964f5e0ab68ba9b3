package com.iflytek.clst.user

import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.component_main.homepage.compose.UpdateStudentPermission
import com.iflytek.clst.user.util.GeeManager
import com.iflytek.clst.user.util.UserUtils.encodeAES
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.CommonBusPageApi
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RespCode
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage

/**
 * Account requests and the account data kept on the device (last account and password, user info).
 */
class UserRepository : BaseRepository() {

    private val api get() = RetrofitManager.service(UserApiService::class.java, true)

    /** Whether the last password log-in was answered NoBindMobile: the account has no phone bound yet. */
    var noBindMobile = false

    /**
     * Like carryOutResponse, but a code for which [check] answers true still counts as success:
     * the request went through and only the account's profile is incomplete.
     */
    fun <T> BaseResponse<T>.onResponse(check: (RespCode) -> Boolean): KResult<T> {
        val data = data
        if (code != BaseResponse.SUCCESS_CODE && data != null && check(RespCode.from(code))) {
            return KResult.Success(data)
        }
        return carryOutResponse(this)
    }

    /** Remembers the account and (AES-encoded) password to prefill the sign-in form next time. */
    fun saveAccountAndPwd(account: String, password: String) {
        AppSettings.userAccount = account
        AppSettings.userPwd = password.encodeAES()
    }

    /** Reads the signed-in user from the server and keeps it; failures leave the stored data. */
    suspend fun refreshUserInfo(): KResult<UserInfoEntity> {
        val result = safeApiCall { api.userInfo() }
        if (result is KResult.Success) keepUserInfo(result.data)
        return result
    }

    private fun keepUserInfo(info: UserInfoEntity) {
        AppSettings.userId = info.user_id
        AppSettings.userEmail = info.email
        AppSettings.userTel = info.tel
        AppSettings.userEmailAuth = info.email_auth
        SharedPreferenceStorage.userCode = info.user_code
        SharedPreferenceStorage.userNickname = info.nickname
        AppSettings.vip_b_c_user = info.b_c_user
        AppSettings.team_id = info.team_id
        AppSettings.team_name = info.team_name
        AppSettings.permissions = ""
        UpdateStudentPermission(info.permissions)
        AppSettings.isAiButtonStatus = info.ai_button_status == 1
    }

    /**
     * Runs the captcha; its result is sent along with requests the server protects (log-in,
     * verification codes). A closed or failed captcha is an error.
     */
    suspend fun setupGeeTest(activity: FragmentActivity): KResult<GeeManager.GeeResult> {
        val manager = GeeManager(activity)
        manager.init(activity, GEE_CAPTCHA_ID)
        val result = manager.verify()
        return if (result != null) KResult.Success(result)
        else KResult.Error(KResult.ERROR_SERVER, activity.getString(R.string.user_captcha_fail))
    }

    /** Sends a code of [codeType] to [account] (phone or e-mail per [accountMode]) after the captcha. */
    suspend fun getVerifyCode(accountMode: String, codeType: String, account: String, gee: GeeManager.GeeResult): KResult<Any> =
        safeApiCall {
            api.getVerifyCode(accountMode, codeType, account, gee.captcha_id, gee.lot_number, gee.pass_token, gee.gen_time, gee.captcha_output)
        }

    /** Sets a new password for [account] with the code sent to it (forgotten password). */
    suspend fun resetPassword(accountMode: String, account: String, code: String, password: String): KResult<Any> {
        val result = safeApiCall { api.resetPassword(accountMode, account, code, password) }
        if (result is KResult.Success) saveAccountAndPwd(account, password)
        return result
    }

    /** Binds [mobile] to the signed-in account with the code sent to it. */
    suspend fun bindUserMobile(mobile: String, code: String): KResult<Any> {
        val result = safeApiCall { api.bindMobile(mobile, code) }
        if (result is KResult.Success) AppSettings.userTel = mobile
        return result
    }

    /**
     * Whether the signed-in user still has to complete their info: the user info then answers
     * NoNickName or NoAdult.
     */
    suspend fun checkHasInfoNotComplete(): KResult<Boolean> = safeApiCall {
        val response = api.userInfo()
        val incomplete = GetUserInfoExtendCheck(RespCode.from(response.code))
        if (response.isSuccess) response.data?.let(::keepUserInfo)
        if (incomplete || response.isSuccess) BaseResponse(BaseResponse.SUCCESS_CODE, response.msg, incomplete)
        else BaseResponse(response.code, response.msg, null)
    }

    /** Changes the signed-in user's password (the server ends the user's sessions on success). */
    suspend fun modifyPwd(old: String, new: String): KResult<String> =
        safeApiCall { RetrofitManager.service(CommonBusPageApi::class.java).modifyPwd(old, new) }

    /** Verifies the signed-in account's e-mail [email] with the code sent to it. */
    suspend fun verifyEmail(email: String, code: String): KResult<Any> = safeApiCall { api.verifyEmail(email, code) }

    companion object {
        const val GEE_CAPTCHA_ID = "clst-account"
    }

    /** The member status of the signed-in student (kept in AppSettings by VipRepository). */
    suspend fun getUserInfo() = VipRepository().getUserInfo()
}

fun createUserRepository() = UserRepository()
