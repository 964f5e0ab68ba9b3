/*
 * Screen where a signed-in user changes their password by typing the current one, a new one and
 * the new one again. Three text watchers keep a filled flag per field and show or hide that
 * field's clear icon, and checkAllFilled restyles the finish button from the three flags. The
 * shared focus listener and the soft-keyboard observer add and remove each row's focus border.
 * Tapping finish runs modify, which validates locally, shows a loading dialog and observes the
 * view model's request, logging the user out when it succeeds.
 */
package com.iflytek.clst.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.user.databinding.UserResetPasswordActivityBinding
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.route.service.getAdsFloatingWindowService
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.isValidPassword
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog

class UserResetPasswordActivity : BaseActivity(), View.OnFocusChangeListener {

    private val mBinding by lazy { UserResetPasswordActivityBinding.inflate(layoutInflater) }
    private val mViewModel by viewModels<UserResetPasswordViewModel>()

    /**
     * Created once and reused across taps; modify shows it before the request and the result
     * observer dismisses it.
     */
    private val mLoadingDialog by lazy {
        CommonLoadingDialog()
    }

    /**
     * Each flag is true while its field holds at least one character, and all three must be true
     * for the finish button to be enabled.
     */
    private var mPwdFilled = false
    private var mPwdAgainFilled = false
    private var mOldPwdFilled = false

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(mBinding.header)
            .navigationBarColor(R.color.common_white)
            .statusBarDarkFont(true)
            .init()

        showContent(mBinding.root)

        // All three fields start empty, so the button starts in its default style until
        // checkAllFilled sees every flag set.
        mBinding.finishBtn.btnDefault()

        mBinding.header.apply {
            setRightText("")
            setLeftIcon(R.drawable.base_return_dark)
            setLeftClickListener {
                finishCurrent()
            }
        }

        mBinding.eyePwdIcon.eyeAction(mBinding.pwdEt)
        mBinding.eyePwdAgainIcon.eyeAction(mBinding.pwdAgainEt)
        mBinding.eyeOldPwdIcon.eyeAction(mBinding.oldPwdEt)

        mBinding.clearOldPwdIcon.setOnClickListener {
            mBinding.oldPwdEt.setText("")
        }

        mBinding.clearPwdIcon.setOnClickListener {
            mBinding.pwdEt.setText("")
        }

        mBinding.clearPwdAgainIcon.setOnClickListener {
            mBinding.pwdAgainEt.setText("")
        }

        // One listener serves all three fields; onFocusChange tells them apart by view id.
        mBinding.oldPwdEt.onFocusChangeListener = this@UserResetPasswordActivity
        mBinding.pwdEt.onFocusChangeListener = this@UserResetPasswordActivity
        mBinding.pwdAgainEt.onFocusChangeListener = this@UserResetPasswordActivity

        mBinding.oldPwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // INVISIBLE keeps the icon's space in the layout while it is hidden, unlike GONE.
                mBinding.clearOldPwdIcon.visibility =
                    if ((s?.length ?: 0) == 0) View.INVISIBLE else View.VISIBLE
                // Null text counts as length 0, so the flag goes false and checkAllFilled returns
                // the button to its default style.
                mOldPwdFilled = (s?.length ?: 0) != 0
                checkAllFilled()
            }
        })

        mBinding.pwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.clearPwdIcon.visibility =
                    if ((s?.length ?: 0) == 0) View.INVISIBLE else View.VISIBLE
                mPwdFilled = (s?.length ?: 0) != 0
                checkAllFilled()
            }
        })

        mBinding.pwdAgainEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.clearPwdAgainIcon.visibility =
                    if ((s?.length ?: 0) == 0) View.INVISIBLE else View.VISIBLE
                mPwdAgainFilled = (s?.length ?: 0) != 0
                checkAllFilled()
            }
        })

        // Drop focus and focus borders once the soft keyboard is hidden
        mBaseViewModel.softKeyboardVisible.observe(this) {
            if (!it) {
                mBinding.pwdRoot.clearFocusBorder()
                mBinding.pwdAgainRoot.clearFocusBorder()
                mBinding.oldPwdRoot.clearFocusBorder()

                // Clearing focus on the focused field also fires onFocusChange with hasFocus
                // false, which clears its border again and updates its clear icon.
                mBinding.oldPwdEt.clearFocus()
                mBinding.pwdEt.clearFocus()
                mBinding.pwdAgainEt.clearFocus()
            }
        }

        mBinding.finishBtn.setOnClickListener(ClickProxy {
            modify()
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: empty fields,
     * then the new password's format, then the match with the repeat, then old against new. For
     * example, with all fields filled and new "x" against repeat "y", the format toast appears if
     * "x" fails isValidPassword, and the mismatch toast appears only once the new password passes.
     */
    private fun modify() {
        val oldPwd = mBinding.oldPwdEt.text.toString()
        val newPwd = mBinding.pwdEt.text.toString()
        val repeatPwd = mBinding.pwdAgainEt.text.toString()

        if (oldPwd.isEmpty()) {
            R.string.bus_input_current_pwd.toast()
            return
        }

        if (newPwd.isEmpty()) {
            R.string.bus_input_new_pwd.toast()
            return
        }

        if (repeatPwd.isEmpty()) {
            R.string.bus_set_pwd_again.toast()
            return
        }

        if (!isValidPassword(newPwd)) {
            R.string.user_check_password_fail.toast()
            return
        }

        // The new password already passed isValidPassword, so an equal repeat needs no format
        // check of its own.
        if (newPwd != repeatPwd) {
            R.string.bus_pwd_inconosistent.toast()
            return
        }

        // Reusing the current password is rejected here, before any request is sent.
        if (oldPwd == newPwd) {
            R.string.user_old_new_password_same.toast()
            return
        }

        // Every emitted result, failure or success, dismisses this dialog in the observer below.
        mLoadingDialog.showDialog(supportFragmentManager)

        // On success the user is logged out so they sign in again with the new password
        mViewModel.modifyPwd(oldPwd, newPwd).observe(this) {
            mLoadingDialog.dismiss()
            it.toastIfFail()
            it.success {
                getAdsFloatingWindowService()?.hide()
                UserUtil.logout()
            }
        }
    }

    /**
     * Runs after every text change in any of the three fields; a single empty field is enough to
     * put the button back to default.
     */
    private fun checkAllFilled() {
        if (mPwdAgainFilled && mPwdFilled && mOldPwdFilled) {
            mBinding.finishBtn.btnEnable()
        } else {
            mBinding.finishBtn.btnDefault()
        }
    }

    /**
     * Each branch toggles its own row's border and passes the focus state and that field's clear
     * icon to checkClearIconStatus; views with any other id are ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.oldPwdEt -> {
                if (hasFocus) {
                    mBinding.oldPwdRoot.appendFocusBorder()
                } else {
                    mBinding.oldPwdRoot.clearFocusBorder()
                }
                mBinding.oldPwdEt.checkClearIconStatus(
                    hasFocus,
                    mBinding.clearOldPwdIcon
                )
            }
            R.id.pwdEt -> {
                if (hasFocus) {
                    mBinding.pwdRoot.appendFocusBorder()
                } else {
                    mBinding.pwdRoot.clearFocusBorder()
                }
                mBinding.pwdEt.checkClearIconStatus(
                    hasFocus,
                    mBinding.clearPwdIcon
                )
            }

            R.id.pwdAgainEt -> {
                if (hasFocus) {
                    mBinding.pwdAgainRoot.appendFocusBorder()
                } else {
                    mBinding.pwdAgainRoot.clearFocusBorder()
                }
                mBinding.pwdAgainEt.checkClearIconStatus(
                    hasFocus,
                    mBinding.clearPwdAgainIcon
                )
            }
        }
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    /**
     * The layout's own header, set up as the title bar in initView, takes the place of a base top
     * bar.
     */
    override fun showTopBar(): Boolean {
        return false
    }

    companion object {
        /**
         * The intent carries no extras, since everything this screen needs is entered by the user.
         */
        fun startActivity(activity: BaseActivity) {
            val intent =
                Intent(activity, UserResetPasswordActivity::class.java)

            activity.startActivity(intent)
        }
    }
}
