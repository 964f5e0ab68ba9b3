/*
 * Runs a two-step password reset by mail with a single button. mCurrentStatus starts at
 * STATUS_GET_CODE, so the first tap validates the mail and requests a code. On success the button
 * text and status change and the reset fields are revealed. Later taps validate the mail, code and
 * both passwords, then call resetPwdByCode, and the activity finishes on success. The shared
 * loading dialog is shown before each request and hidden when its result arrives.
 */
package com.iflytek.clst.component_main.usersetting.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityResetPasswordBinding
import com.iflytek.clst.component_main.usersetting.UserSettingViewModel
import com.iflytek.clst.component_main.utils.MainInjectUtils
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.isValidMail
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog

class MailResetPasswordActivity : BaseActivity() {
    private lateinit var mViewModel: UserSettingViewModel

    private lateinit var mBinding: MainActivityResetPasswordBinding

    /**
     * Only set to STATUS_RESET_PWD after a successful code request. The shown code never sets it
     * back.
     */
    private var mCurrentStatus = STATUS_GET_CODE
    /**
     * Lazy, so one dialog instance is created on first use and reused for both requests.
     */
    private val mLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog() }

    companion object {
        private const val STATUS_GET_CODE = 1
        private const val STATUS_RESET_PWD = 2

        fun startResetPasswordActivity(activity: Activity) {
            val intent = Intent(activity, MailResetPasswordActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initParams() {
        mViewModel = ViewModelProvider(
            this,
            MainInjectUtils.provideUserSettingViewModelFactory()
        ).get(
            UserSettingViewModel::class.java
        )
    }

    override fun showTopBar(): Boolean {
        return true
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun initView() {
        setTopBarTitle(R.string.bus_forget_pwd)
        mBinding = MainActivityResetPasswordBinding.inflate(layoutInflater)
        mBinding.sendBtn.setOnClickListener {
            // The same button dispatches on the current status. Any other status value makes the
            // tap do nothing.
            when (mCurrentStatus) {
                STATUS_GET_CODE -> {
                    requestCode()
                }

                STATUS_RESET_PWD -> {
                    resetPwd()
                }
            }
        }
        showContent(mBinding.root)
    }

    private fun requestCode() {
        val mainTx = mBinding.mainEt.text.toString()
        // An empty mail shows a toast. A non-empty invalid mail shows the inline hint instead, and
        // the hint is hidden again once the mail is valid.
        if (mainTx.isEmpty()) {
            toast(R.string.main_please_enter_mail)
            return
        }
        if (!mainTx.isValidMail()) {
            mBinding.mailInvalidRoot.visibility = View.VISIBLE
            return
        } else {
            mBinding.mailInvalidRoot.visibility = View.GONE
        }
        mLoadingDialog.showDialog(supportFragmentManager)
        // Every tap creates a new LiveData and attaches a new observer tied to this activity's
        // lifecycle.
        val getCodeResponse = mViewModel.requestResetCode(mainTx)
        getCodeResponse.observe(this, { rsc ->
            mLoadingDialog.hideDialog()
            when (rsc) {
                is KResult.Success -> {
                    mBinding.sendBtn.text = getString(R.string.bus_change2)
                    mCurrentStatus = STATUS_RESET_PWD
                    toast(R.string.main_use_mail_get_code_prompt)
                    mBinding.resetPwdRoot.visibility = View.VISIBLE
                }

                is KResult.Error -> {
                    // errorType 2 shows nothing. Every other error type shows the network-check
                    // toast.
                    when (rsc.errorType) {
                        2 -> {
                        }

                        else -> {
                            toast(R.string.common_str_check_net)
                        }
                    }
                }
            }
        })
    }

    private fun resetPwd() {
        val mail = mBinding.mainEt.text.toString()
        val identify = mBinding.identifyEt.text.toString()
        val password = mBinding.pwdEt.text.toString()
        val passwordAgain = mBinding.pwdAgainEt.text.toString()
        // Checks run in order and stop at the first failure. Only an empty mail or an empty
        // password shows a toast; the other failures return silently.
        if (mail.isEmpty()) return toast(R.string.main_please_enter_mail)
        if (identify.isEmpty()) return
        if (password.isEmpty()) return toast(R.string.user_hint_password)
        if (passwordAgain.isEmpty()) return
        // Length must be 5 to 10 inclusive. For example, "abc12" (5 chars) passes and "abcd" (4
        // chars) is rejected.
        if (password.length < 5 || password.length > 10) return
        if (isPasswordIllegalChar(password)) return
        if (password != passwordAgain) return

        mLoadingDialog.showDialog(supportFragmentManager)
        // Arguments are passed as mail, password, then the code from identifyEt.
        val resetPwdByCode = mViewModel.resetPwdByCode(mail, password, identify)
        resetPwdByCode.observe(this, { rsc ->
            mLoadingDialog.hideDialog()
            when (rsc) {
                is KResult.Success -> {
                    toast(R.string.main_pwd_change_success)
                    // The screen closes only after a successful reset.
                    finishCurrent()
                }

                is KResult.Error -> {
                    when (rsc.errorType) {
                        2 -> {
                        }

                        else -> {
                            toast(R.string.main_pwd_change_fail)
                        }
                    }
                }
            }
        })
    }

    /**
     * 判断密码是否包含非法字符，或缺少数字或字母
     */
    private fun isPasswordIllegalChar(str: String): Boolean {
        // Rejects any character outside ASCII digits and letters. For example, "abc_12" returns
        // true at '_'.
        for (char in str) {
            if (!(char in '0'..'9' || char in 'a'..'z' || char in 'A'..'Z')) {
                return true
            }
        }

        var containsNum = false
        var containsLetter = false

        // Records whether at least one letter and one digit occur. "abcde" has no digit and
        // returns true, while "abc12" returns false.
        for (char in str) {
            when (char) {
                in 'a'..'z', in 'A'..'Z' -> {
                    containsLetter = true
                }

                in '0'..'9' -> {
                    containsNum = true
                }
            }
        }
        return !containsLetter || !containsNum
    }
}
