/*
 * Drives the password step after a code was verified. Two text sub-view-models feed infoAllFilled.
 * setPsw reads account, mode, code and code type from the Bundle, validates the input, and then
 * either resets the password or registers. The outcome is one KResult emitted into a LiveData.
 */
package com.iflytek.clst.user

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.kFail

/**
 * The password step after a verified code (extras KEY_ACCOUNT, KEY_ACCOUNT_MODE, KEY_CODE_TYPE,
 * KEY_CODE): registers the account, or for UpdatePassword sets the forgotten password anew.
 */
class PasswordSettingViewModel(private val bundle: Bundle) : ViewModel() {
    private val repository by lazy { createUserRepository() }
    val codeType: String? get() = bundle.getString("KEY_CODE_TYPE")

    val passwordVm = EditTextSubViewModel()
    val passwordVm2 = EditTextSubViewModel()

    /**
     * True only when both filled values are true; null counts as not filled.
     */
    val infoAllFilled = liveDataOfMerge(passwordVm.filled, passwordVm2.filled) { a, b -> a == true && b == true }

    fun setPsw(): LiveData<KResult<Any>> = liveData {
        val account = bundle.getString("KEY_ACCOUNT")
        val accountMode = bundle.getString("KEY_ACCOUNT_MODE")
        val code = bundle.getString("KEY_CODE")
        val password = passwordVm.text.value ?: ""
        // Checks run in order and the first failure wins, so missing extras are reported before
        // any password problem. The lazy repository is first created only when a server call is
        // reached.
        val result: KResult<Any> = when {
            account == null || accountMode == null || code == null -> kFail(R.string.user_param_fail)
            !CheckUtil.checkPassword(password) -> kFail(R.string.user_check_password_fail)
            password != passwordVm2.text.value -> kFail(R.string.bus_pwd_inconosistent)
            codeType == CodeTypes.UpdatePassword.type -> repository.resetPassword(accountMode, account, code, password)
            else -> try {
                repository.registerFlow(code, password, accountMode, account)
            } catch (e: java.io.IOException) {
                KResult.Error(KResult.ERROR_NETWORK, e.message ?: e.javaClass.simpleName)
            }
        }
        emit(result)
    }
}
