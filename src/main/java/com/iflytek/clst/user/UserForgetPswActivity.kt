/*
 * Collects the account whose password is to be reset and, once a code has been sent to it, opens
 * the code page. The form's state (text, focus, clear icon, submit enabling) lives in
 * UserForgetPswViewModel and is bound to the views in initView. A submit asks the view model for a
 * code and routes on only when the answer is a success.
 */
package com.iflytek.clst.user

import androidx.activity.viewModels
import com.iflytek.clst.user.databinding.UserForgetPswActivityBinding
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewVisible
import com.iflytek.library_business.extensions.clear
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail

/**
 * Forgotten password (/user_a/forget_pwd, KRouter.gotoForgetPwd): a code goes to the account (a
 * phone, or an e-mail address in oversea regions), then the code page and the password page set
 * the new password.
 */
class UserForgetPswActivity : BaseActivity() {
    private val mBinding by lazy { UserForgetPswActivityBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<UserForgetPswViewModel>()

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = false

    override fun initView() {
        showContent(mBinding.root)
        mBinding.topBar.leftIcon.setImageResource(R.drawable.base_return_black)
        mBinding.topBar.leftRoot.onClick { onBack() }
        // The hint is chosen once, from the mode at this moment, and is not observed, so a later
        // mode change keeps the old hint. A null mode gets the e-mail hint.
        mBinding.accountEt.setHint(
            if (viewModel.accountMode.value == AccountMode.Mobile) R.string.user_hint_phone_local3 else R.string.main_please_enter_mail
        )
        viewModel.accountText.bindToEditText(this, mBinding.accountEt)
        viewModel.accountFocus.bindToViewFocus(this, mBinding.accountEt)
        viewModel.accountClearEnable.bindToViewVisible(this, mBinding.clearIcon)
        viewModel.accountFilled.bindToViewEnable(this, mBinding.submitBtn)
        // Clears the text held by the view model rather than the EditText itself.
        mBinding.clearIcon.onClick { viewModel.accountText.clear() }
        mBinding.submitBtn.onClick(2000L) {
            // Each tap adds a new observer, owned by this activity, to the LiveData this call
            // returns.
            viewModel.getVerifyCodeWithGee(this).observe(this) {
                it.toastIfFail()
                it.success {
                    routeTo("/user_a/verifycode") {
                        // Account and mode are read from the view model when the answer arrives,
                        // not when the button was tapped.
                        putString("KEY_ACCOUNT", viewModel.accountText.value)
                        // AccountMode.from maps a null or unknown type to Mobile.
                        putString("KEY_ACCOUNT_MODE", viewModel.accountMode.value?.type)
                        putString("KEY_CODE_TYPE", CodeTypes.UpdatePassword.type)
                    }
                }
            }
        }
    }
}
