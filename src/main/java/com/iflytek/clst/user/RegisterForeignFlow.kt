/*
 * Registers with an email and password, both RSA-encrypted with the same key and sent with the
 * encrypted Android ID; the reply is checked with RegisterForeignResponseCheck. On success the
 * plain email and password are saved, the returned token logs the user in, and user info is
 * refreshed.
 */
package com.iflytek.clst.user

import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.RsaUtil
import com.iflytek.library_business.utils.UserUtil

/**
 * @description 注册，使用邮箱
 * @param email 邮箱
 * @param password 用户设置的密码
 */
suspend fun UserRepository.registerForeignFlow(email: String, password: String): KResult<String> {
    val response = RetrofitManager.service(UserApiService::class.java, true).registerForeign(
        email = RsaUtil.encryptByPublicKey(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMD9vOY90kc4DiHSR2Vo/PncwVaeC2MdrfbHI8VJ6WFqYx/gtKq+1EeuqCAd0TPJHes9Jg7OS2TkOSYltRoNpjsCAwEAAQ==",
            email
        ),
        password = RsaUtil.encryptByPublicKey(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMD9vOY90kc4DiHSR2Vo/PncwVaeC2MdrfbHI8VJ6WFqYx/gtKq+1EeuqCAd0TPJHes9Jg7OS2TkOSYltRoNpjsCAwEAAQ==",
            password
        ),
        appAndroidIdEncrypt = AppInfoUtils.getAppAndroidIdEncrypt()
    ).onResponse(RegisterForeignResponseCheck)
    // Any non-Success result is returned unchanged, with no credentials saved and no login.
    if (response is KResult.Success) {
        // 注册成功，记录账号、密码
        saveAccountAndPwd(email, password)
        //登录返回的token
        UserUtil.login(response.data)
        refreshUserInfo()
    }
    return response
}
