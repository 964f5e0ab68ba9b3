/*
 * Logs in with account, password and a captcha result: the password is RSA-encrypted and sent with
 * device identifiers and the captcha fields, and the reply goes through onResponse with
 * LoginResponseCheck. On success the plain account and password are saved, the returned token goes
 * to UserUtil.login, and then user info is refreshed.
 */
package com.iflytek.clst.user

import com.iflytek.clst.user.util.GeeManager
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RespCode
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.RsaUtil
import com.iflytek.library_business.utils.UserUtil

/**
 * @description 账号密码登录（附带极验校验结果）
 */
suspend fun UserRepository.loginFlow(
    password: String,
    geeResult: GeeManager.GeeResult,
    account: String,
    traceKey:String
): KResult<String> {

    // Only the encrypted form goes into the request; the plain password is kept for
    // saveAccountAndPwd.
    val passwordEncrypt = RsaUtil.encryptByPublicKey(
        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMD9vOY90kc4DiHSR2Vo/PncwVaeC2MdrfbHI8VJ6WFqYx/gtKq+1EeuqCAd0TPJHes9Jg7OS2TkOSYltRoNpjsCAwEAAQ==",
        password
    )
    val answer = RetrofitManager.service(UserApiService::class.java, true).login(
        LoginParam(
            account = account,
            password = passwordEncrypt,
            appAndroidIdEncrypt = AppInfoUtils.getAppAndroidIdEncrypt(),
            appImei = AppInfoUtils.getClientName(AppContext.context),
            captchaId = geeResult.captcha_id,
            lotNumber = geeResult.lot_number,
            passToken = geeResult.pass_token,
            genTime = geeResult.gen_time,
            captchaOutput = geeResult.captcha_output,
        ),
        traceKey
    )
    val response = answer.onResponse(LoginResponseCheck)
    // This is set from the raw reply code on every attempt, failed or not, so an earlier value is
    // always overwritten.
    noBindMobile = RespCode.from(answer.code) == RespCode.NoBindMobile
    if (response is KResult.Success) {
        // 密码登录，记录账号、密码
        saveAccountAndPwd(account, password)
        //登录返回的token
        UserUtil.login(response.data)
        refreshUserInfo()
    }
    return response
}
