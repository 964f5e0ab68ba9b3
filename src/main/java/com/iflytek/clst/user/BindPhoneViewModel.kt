/*
 * Holds the bind-phone form's state and runs its first step. The typed account drives the
 * clear-button and filled flags. nextStep checks the account, runs the GeeTest setup, then
 * requests a bind-phone verification code. Each call returns a new LiveData, and the work starts
 * only once the caller observes it.
 */
package com.iflytek.clst.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.kFail
import com.iflytek.library_business.utils.dataOrEmitIfError

class BindPhoneViewModel : ViewModel() {
    private val repository by lazy { UserRepository() }

    /**
     * 账户文本
     */
    val accountText = liveDataOf("")

    /**
     * 账户焦点
     */
    val accountFocus = liveDataOf(false)

    /**
     * 账号删除按钮可见
     */
    val accountClearEnable = liveDataOfMerge(accountText, accountFocus) { a, f ->
        !a.isNullOrBlank() && f ?: false
    }

    /**
     * 是否输入过账号
     */
    val accountFilled = accountText.map {
        it.isNotBlank()
    }

    fun nextStep(activity: FragmentActivity): LiveData<KResult<Any>> = liveData {
        // The account is read when the block runs, which is when the returned LiveData is first
        // observed, not when nextStep is called.
        val account = accountText.value
        if (!CheckUtil.checkAccount(account)) {
            emit(R.string.user_login_not_input_account.kFail())
            return@liveData
        }

        if(!CheckUtil.checkPhone(account)){
            emit(R.string.user_check_phone_fail.kFail())
            return@liveData
        }

        val geeResultEmit = repository.setupGeeTest(activity)
        // When this yields null, the block ends here and no code request is sent.
        val geeResult = geeResultEmit.dataOrEmitIfError(this) ?: return@liveData

        //获取验证码
        val emit =
            repository.getVerifyCode(AccountMode.Mobile.type, CodeTypes.BindPhone.type, account!!,geeResult)
        emit(emit)
    }
}
