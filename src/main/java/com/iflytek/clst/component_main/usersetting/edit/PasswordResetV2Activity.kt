/*
 * Lets a signed-in user change their password by entering the current password and the new one
 * twice. Each of the three fields has a watcher that records whether the field is non-empty and
 * calls checkAllFilled, which gives the finish button its enabled or default look. Focus changes,
 * taps on the background and a hidden soft keyboard add or remove each field's border. Tapping
 * finish runs resetPwd, which checks the input in a fixed order, shows a loading dialog and sends
 * the request; on success it shows a toast, hides the floating window service and logs the user
 * out.
 */
package com.iflytek.clst.component_main.usersetting.edit

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_main.utils.appendFocusBorder
import com.iflytek.clst.component_main.utils.btnDefault
import com.iflytek.clst.component_main.utils.btnEnable
import com.iflytek.clst.component_main.utils.checkClearIconStatus
import com.iflytek.clst.component_main.utils.clearFocusBorder
import com.iflytek.clst.component_main.utils.eyeAction
import com.iflytek.library_business.R
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.databinding.BusActivityYxpasswordResetBinding
import com.iflytek.library_business.net.CommonBusViewModel
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.KeyboardUtils
import com.iflytek.library_business.utils.isValidPassword
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.therouter.TheRouter

class PasswordResetV2Activity : BaseActivity(), View.OnFocusChangeListener {

    /**
     * Inflated on first access; showContent uses it in initView, so every later mBinding read gets
     * the same view tree.
     */
    private val mBinding by lazy {
        BusActivityYxpasswordResetBinding.inflate(layoutInflater)
    }

    private val mViewModel by viewModels<CommonBusViewModel>()

    /**
     * One dialog instance is shown and hidden again on each reset attempt.
     */
    private val mLoadingDialog by lazy { CommonLoadingDialog() }

    override fun initParams() {
        super.initParams()
        TheRouter.inject(this)
    }

    override fun showTopBar() = false

    override fun keepScreenOn() = false

    override fun initView() {
        // titleBar offsets the header below the status bar, and statusBarDarkFont(true) makes the
        // status bar icons dark.
        ImmersionBar.with(this)
            .titleBar(mBinding.header)
            .navigationBarColor(R.color.common_white)
            .statusBarDarkFont(true)
            .init()

        showContent(mBinding.root)

        // The button starts in its default look because all three filled flags start out false.
        mBinding.finishBtn.btnDefault()
        // header
        mBinding.header.setRightText("")
        mBinding.header.setLeftIcon(R.drawable.base_return_dark)
        mBinding.header.setLeftClickListener {
            finishCurrent()
        }

        mBinding.eyePwdIcon.eyeAction(mBinding.pwdEt)
        mBinding.eyePwdAgainIcon.eyeAction(mBinding.pwdAgainEt)
        mBinding.eyeOldPwdIcon.eyeAction(mBinding.oldPwdEt)
        // setText("") fires that field's afterTextChanged with empty text, so the watcher hides
        // the icon, clears the flag and updates the button.
        mBinding.clearOldPwdIcon.setOnClickListener { mBinding.oldPwdEt.setText("") }
        mBinding.clearPwdIcon.setOnClickListener { mBinding.pwdEt.setText("") }
        mBinding.clearPwdAgainIcon.setOnClickListener { mBinding.pwdAgainEt.setText("") }

        // The activity itself is the focus listener; onFocusChange tells the three fields apart by
        // view id.
        mBinding.oldPwdEt.onFocusChangeListener = this
        mBinding.oldPwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does
                // not shift as text appears or disappears.
                mBinding.clearOldPwdIcon.visibility = if (p0?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
                mOldPwdFilled = p0?.isNotEmpty() == true
                checkAllFilled()
            }
        })

        mBinding.pwdEt.onFocusChangeListener = this
        mBinding.pwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                mBinding.clearPwdIcon.visibility = if (p0?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
                mPwdFilled = p0?.isNotEmpty() == true
                checkAllFilled()
            }
        })

        mBinding.pwdAgainEt.onFocusChangeListener = this
        mBinding.pwdAgainEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                mBinding.clearPwdAgainIcon.visibility = if (p0?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
                mPwdAgainFilled = p0?.isNotEmpty() == true
                checkAllFilled()
            }
        })

        // When the keyboard is reported hidden, borders are removed and focus is cleared. Clearing
        // focus also calls onFocusChange with hasFocus false for the field that had focus.
        mBaseViewModel.softKeyboardVisible.observe(this) {
            if (!it) {
                mBinding.pwdRoot.clearFocusBorder()
                mBinding.pwdAgainRoot.clearFocusBorder()
                mBinding.oldPwdRoot.clearFocusBorder()
                mBinding.oldPwdEt.clearFocus()
                mBinding.pwdEt.clearFocus()
                mBinding.pwdAgainEt.clearFocus()
            }
        }

        mBinding.finishBtn.setOnClickListener(ClickProxy({
            resetPwd()
        }))

        // Tapping the background does the same clean-up as a hidden keyboard, then hides the soft
        // keyboard itself.
        mBinding.layoutRoot.setOnClickListener {
            mBinding.pwdRoot.clearFocusBorder()
            mBinding.pwdAgainRoot.clearFocusBorder()
            mBinding.oldPwdRoot.clearFocusBorder()
            mBinding.oldPwdEt.clearFocus()
            mBinding.pwdEt.clearFocus()
            mBinding.pwdAgainEt.clearFocus()

            KeyboardUtils.hideInputMethod(this)
        }
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and stops. For example,
     * old "a1", new "b2" and again "b3" stop at the mismatch check, so isValidPassword is never
     * called. The empty checks repeat the button state because the click handler runs whatever the
     * button's look is.
     */
    private fun resetPwd() {
        val oldPwd = mBinding.oldPwdEt.text.toString()
        val newPwd = mBinding.pwdEt.text.toString()
        val pwdAgain = mBinding.pwdAgainEt.text.toString()

        if (oldPwd.isEmpty()) {
            toast(R.string.bus_input_current_pwd)
            return
        }

        if (newPwd.isEmpty()) {
            toast(R.string.bus_input_new_pwd)
            return
        }

        if (pwdAgain.isEmpty()) {
            toast(R.string.bus_set_pwd_again)
            return
        }

        if (newPwd != pwdAgain) {
            toast(R.string.bus_pwd_inconosistent)
            return
        }

        if (!isValidPassword(newPwd)) {
            toast(R.string.user_check_password_fail)
            return
        }

        // This runs only after the new password has passed isValidPassword, so a new password that
        // is both invalid and equal to the old one gets the invalid-password toast.
        if (oldPwd == newPwd) {
            toast(R.string.user_old_new_password_same)
            return
        }

        // The dialog is shown before the request and hidden on the first line of the observer,
        // whatever the result is.
        mLoadingDialog.showDialog(supportFragmentManager)
        mViewModel.resetPwdByOld(oldPwd, newPwd).observe(this) {
            mLoadingDialog.hideDialog()
            // Failed results show a toast and nothing else, so the user stays on this screen with
            // the input unchanged.
            it.toastIfFail()
            it.success {
                toast(R.string.bus_reset_pwd_login_again)
                adsFloatingWindowService?.hide()
                // After a successful change the user is logged out, and the toast tells them to
                // log in again.
                UserUtil.logout()
            }
        }
    }

    /**
     * These flags are written only by the text watchers and read only by checkAllFilled.
     */
    private var mPwdFilled: Boolean = false
    private var mPwdAgainFilled: Boolean = false
    private var mOldPwdFilled: Boolean = false
    /**
     * The enabled look needs all three flags to be true; any empty field falls back to btnDefault.
     */
    private fun checkAllFilled() {
        if (mPwdAgainFilled && mPwdFilled && mOldPwdFilled) {
            mBinding.finishBtn.btnEnable()
        } else {
            mBinding.finishBtn.btnDefault()
        }
    }

    /**
     * Each branch sets its own row's border and clear-icon state; focus events from views with any
     * other id are ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when(v.id) {
            R.id.oldPwdEt -> {
                mBinding.oldPwdRoot.apply {
                    if (hasFocus) {
                        appendFocusBorder()
                    } else {
                        clearFocusBorder()
                    }
                }
                mBinding.oldPwdEt.checkClearIconStatus(hasFocus, mBinding.clearOldPwdIcon)
            }
            R.id.pwdEt -> {
                mBinding.pwdRoot.apply {
                    if (hasFocus) {
                        appendFocusBorder()
                    } else {
                        clearFocusBorder()
                    }
                }
                mBinding.pwdEt.checkClearIconStatus(hasFocus, mBinding.clearPwdIcon)
            }
            R.id.pwdAgainEt -> {
                mBinding.pwdAgainRoot.apply {
                    if (hasFocus) {
                        appendFocusBorder()
                    } else {
                        clearFocusBorder()
                    }
                }
                mBinding.pwdAgainEt.checkClearIconStatus(hasFocus, mBinding.clearPwdAgainIcon)
            }
        }
    }

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun startActivity(activity: BaseActivity) {
            activity.startActivity(Intent(activity, PasswordResetV2Activity::class.java))
        }
    }
}
