/*
 * Holds the state and requests of a verification-code screen, reading the account, account mode,
 * code type and code from a Bundle. The code field and its focus feed LiveData that drive the
 * clear button and the filled state. nextStep first runs a GeeTest check, then asks the repository
 * to send a code. bindUserMobile and verifyEmail submit the typed code for the account.
 */
package com.iflytek.clst.user

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.kFail
import com.iflytek.library_business.utils.dataOrEmitIfError

class VerifyCodeViewModel(private val bundle: Bundle?) : ViewModel() {
    private val repository by lazy { createUserRepository() }
    /**
     * Bundle reads are lazy, so displayAccount, built during construction, can already use account
     * and accountMode.
     */
    private val account by lazy { bundle?.getString("KEY_ACCOUNT") }
    private val accountMode by lazy { bundle?.getString("KEY_ACCOUNT_MODE") }
    val codeType by lazy { bundle?.getString("KEY_CODE_TYPE") }
    val verifyCode by lazy { bundle?.getString("KEY_CODE") }

    /**
     * 要显示的账号，要对手机号做脱敏处理
     */
    val displayAccount: String? = calcDisplayAccount()

    /**
     * 验证码输入框内容
     */
    val codeText = liveDataOf("")

    /**
     * 验证码输入框焦点
     */
    val codeFocus = liveDataOf(false)

    /**
     * 验证码输入框，当有焦点、有内容时，展示清除按钮
     */
    val codeClearEnable = liveDataOfMerge(codeText, codeFocus) { text, focus ->
        !text.isNullOrBlank() && focus ?: false
    }

    /**
     * 验证码输入框是否已填写
     */
    val accountFilled = codeText.map {
        // True once the box holds any non-whitespace character.
        it.isNotBlank()
    }

    private fun calcDisplayAccount(): String? {
        return when {
            // A null or blank account shows as an empty string, not null.
            account.isNullOrBlank() -> {
                ""
            }

            AccountMode.Mobile.type == accountMode -> {
                // Masks indices 3 to 6, so "13812345678" is shown as "138****5678".
                account?.replaceRange(3, 7, "****")
            }

            else -> {
                account
            }
        }
    }


    /**
     * 验证码确定
     * 1、获取极验结果
     * 2、根据账号类型和验证码类型获取验证码
     *
     */
    fun nextStep(activity: FragmentActivity): LiveData<KResult<Any>> = liveData {
        // Any missing Bundle value emits a failure and returns before any repository call.
        if (accountMode == null || codeType == null || account == null) {
            emit(kFail(R.string.user_param_fail))
            return@liveData
        }
        val setupRes = repository.setupGeeTest(activity)
        // A null here ends the block, so a code is only requested after a GeeTest result.
        val geeTestRet = setupRes.dataOrEmitIfError(this) ?: return@liveData
        val verifyCodeRes = repository.getVerifyCode(
            accountMode!!,
            codeType!!,
            account!!,
            geeTestRet
        )
        emit(verifyCodeRes)
    }

    /**
     * 绑定手机号，提交参数
     */
    fun bindUserMobile(): LiveData<KResult<Any>> = liveData {
        // All four values are checked, though only account and the typed code are sent.
        if (account == null || accountMode == null || codeType == null || codeText.value == null) {
            emit(kFail(R.string.user_param_fail))
            return@liveData
        }
        val res = repository.bindUserMobile(account!!, codeText.value!!)
        emit(res)
    }

    /**
     * 认证邮箱，提交参数
     */
    fun verifyEmail(): LiveData<KResult<Any>> = liveData {
        // Same guard as bindUserMobile; only account and the typed code go to the repository.
        if (account == null || accountMode == null || codeType == null || codeText.value == null) {
            emit(kFail(R.string.user_param_fail))
            return@liveData
        }
        val res = repository.verifyEmail(account!!, codeText.value!!)
        emit(res)
    }
}
