/*
 * Sends a verification code to a new account and, on success, opens the code page with the
 * account, its mode and the Register code type. The kind of account is fixed by region when the
 * activity is built: e-mail when oversea, phone otherwise, and both the hint and the format check
 * follow it. A submit runs three steps in a liveData block: the local format check, then the
 * captcha, then the code request. A failing step ends the block after a single failed result,
 * which the observer shows as a toast.
 */
package com.iflytek.clst.user

import androidx.lifecycle.liveData
import com.iflytek.clst.user.databinding.UserRegisterActivityBinding
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.kFail
import com.iflytek.library_business.utils.dataOrEmitIfError
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Sign-up (/user_a/register, KRouter.goRegister): a code goes to the new account (a phone, or an
 * e-mail address in oversea regions), then the code page and the password page create it.
 */
class UserRegisterActivity : BaseActivity() {
    private val mBinding by lazy { UserRegisterActivityBinding.inflate(layoutInflater) }
    private val repository by lazy { UserRepository() }
    /**
     * Read once per activity instance, so a region change while the page is open is not picked up.
     */
    private val accountMode = if (AppConfigManager.region.oversea) AccountMode.Email else AccountMode.Mobile

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = false

    override fun initView() {
        // A sign-up ends on the home (ON_MAIN_REFRESH): this page closes, as the log-in page does.
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).observe(this) { finish() }
        showContent(mBinding.root)
        mBinding.topBar.leftIcon.setImageResource(R.drawable.base_return_black)
        mBinding.topBar.leftRoot.onClick { onBack() }
        val mobile = accountMode == AccountMode.Mobile
        mBinding.accountEt.setHint(if (mobile) R.string.user_hint_phone_local3 else R.string.main_please_enter_mail)
        mBinding.clearIcon.onClick { mBinding.accountEt.setText("") }
        mBinding.submitBtn.onClick(2000L) {
            // Trimmed at tap time, so surrounding spaces reach neither the check nor the request.
            // The same value is later handed to the code page.
            val account = mBinding.accountEt.text.toString().trim()
            liveData<KResult<Any>> {
                // An account that fails the local check reaches neither the captcha nor the
                // server. For e-mail, the error reuses the enter-mail hint text.
                if (!(if (mobile) CheckUtil.checkPhone(account) else CheckUtil.checkEmail(account))) {
                    emit(kFail(if (mobile) R.string.user_check_phone_fail else R.string.main_please_enter_mail))
                    return@liveData
                }
                // setupGeeTest answers an Error when the captcha fails or is closed. This call
                // then gives null, and the block ends before any code is requested.
                val gee = repository.setupGeeTest(this@UserRegisterActivity).dataOrEmitIfError(this) ?: return@liveData
                // The captcha result travels with the request, and the server's answer, success or
                // failure, is the block's last emission.
                emit(repository.getVerifyCode(accountMode.type, CodeTypes.Register.type, account, gee))
            }.observe(this) {
                it.toastIfFail()
                it.success {
                    routeTo("/user_a/verifycode") {
                        // This is the trimmed text captured at tap time, not the field's current
                        // content.
                        putString("KEY_ACCOUNT", account)
                        putString("KEY_ACCOUNT_MODE", accountMode.type)
                        putString("KEY_CODE_TYPE", CodeTypes.Register.type)
                    }
                }
            }
        }
    }
}
