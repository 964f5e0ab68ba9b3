/*
 * Holds the account-entry state for requesting a password-reset code. The mode is fixed at
 * creation: mobile outside the oversea region, email inside it. Text and focus LiveData feed a
 * derived clear-icon flag and a validity flag. getVerifyCodeWithGee runs the Gee test first and
 * requests the code only when that step yields data.
 */
package com.iflytek.clst.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.utils.dataOrEmitIfError

class UserForgetPswViewModel : ViewModel() {

    private val userRepo: UserRepository by lazy { UserRepository() }

    val accountMode =
        liveDataOf<AccountMode>(if (!AppConfigManager.region.oversea) AccountMode.Mobile else AccountMode.Email)
    var email = ""
    var mobile = ""
    val accountFocus = liveDataOf(false)
    val accountText = liveDataOf("")
    val accountClearEnable = accountText.liveDataOfMerge(accountFocus) { text, f ->
        !text.isNullOrBlank() && f == true
    }
    /**
     * Validity is rechecked only when the text changes, using whichever mode is current at that
     * moment.
     */
    val accountFilled: LiveData<Boolean> = accountText.map {
        //输入了"内容"进行校验，如果是手机号码就验证手机号码，如果是邮箱就验证邮箱
        if (accountMode.value == AccountMode.Mobile) {
            CheckUtil.checkPhone(it)
        } else {
            CheckUtil.checkEmail(it)
        }
    }

    /**
     * 获取手机/邮箱验证码
     * @param activity 用于极验验证的页面
     */
    fun getVerifyCodeWithGee(activity: FragmentActivity) = liveData {
        val account = accountText.value ?: ""
        // A null result returns from the block without requesting a code.
        val geeResult = userRepo.setupGeeTest(activity).dataOrEmitIfError(this) ?: return@liveData
        val verifyResult = userRepo.getVerifyCode(
            accountMode.value?.type!!, CodeTypes.UpdatePassword.type, account, geeResult
        )
        emit(verifyResult)
    }

}
