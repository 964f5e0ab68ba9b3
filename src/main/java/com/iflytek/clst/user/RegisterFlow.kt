/*
 * Registers by phone or email with a verification code and an RSA-encrypted password, and chooses
 * the endpoint from accountMode. It logs a registration analytics event that carries a trace id
 * looked up after the request. On success it saves the credentials, logs in with the returned
 * token and refreshes user info before it logs the success event.
 */
package com.iflytek.clst.user

import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.storage.RetrofitInterceptorCache
import com.iflytek.library_business.utils.RsaUtil
import com.iflytek.library_business.utils.UserUtil

/**
 * @description 使用手机号或邮箱注册
 */
suspend fun UserRepository.registerFlow(
    code: String,
    password: String,
    accountMode: String,
    account: String
): KResult<String> {
    // A millisecond timestamp used as the lookup key for the trace id; only the mobile request
    // receives it.
    val traceKey = System.currentTimeMillis().toString()

    val registerParam = RegisterParam(
        code = code,
        password = RsaUtil.encryptByPublicKey(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMD9vOY90kc4DiHSR2Vo/PncwVaeC2MdrfbHI8VJ6WFqYx/gtKq+1EeuqCAd0TPJHes9Jg7OS2TkOSYltRoNpjsCAwEAAQ==",
            password
        )
    )
    val response = RetrofitManager.service(UserApiService::class.java, true).run {
        // Any mode other than Mobile.type, including unknown values, takes the email path.
        if (accountMode != AccountMode.Mobile.type) {
            registerParam.email = account
            registerUseEmail(registerParam)
        } else {
            registerParam.tel = account
            registerUseMobile(registerParam, traceKey)
        }
    }.onResponse(RegisterResponseCheck)

    // This may be null; string interpolation then writes the text "null" into the event.
    val traceId: String? = RetrofitInterceptorCache.getTraceIdFromKey(traceKey)
    if (response !is KResult.Success) {
        // Only Error results are logged; other non-Success results return without an event.
        if (response is KResult.Error) {
            Analysis.logEvent(
                "stu_user_register_click", mapOf(
                    "is_success" to "fail",
                    "reason" to "${response.errorType} - ${response.errorMsg}",
                    "trace_id" to "$traceId"
                )
            )
        }
        return response
    }
    //注册成功保存账号密码，并登录
    saveAccountAndPwd(account, password)
    UserUtil.login(response.data)
    refreshUserInfo()

    Analysis.logEvent(
        "stu_user_register_click", mapOf(
            "is_success" to "ok",
            "trace_id" to "$traceId"
        )
    )
    return response
}
