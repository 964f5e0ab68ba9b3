/*
 * Collects a phone number, checks it through the view model and, on a successful next step, opens
 * the verify-code screen for binding. The view model's LiveData fields drive the views: focus,
 * text, clear-icon visibility and whether submit is enabled. Submitting hides the keyboard, calls
 * nextStep, and shows a toast on failure. Back opens a confirmation dialog that logs the user out
 * and returns to login.
 */
package com.iflytek.clst.user

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.user.databinding.UserBindphoneActivityBinding
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewVisible
import com.iflytek.library_business.extensions.clear
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail

class UserBindPhoneActivity : KsfActivity<UserBindphoneActivityBinding>() {
    /**
     * Built lazily from the intent extras, so the first access in setup creates it. If it
     * implements LifecycleObserver it is added to this activity's lifecycle once, because lazy
     * runs this block only once.
     */
    private val viewModel: BindPhoneViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras))[BindPhoneViewModel::class.java].also {
            if (it is LifecycleObserver) {
                this.lifecycle.addObserver(it)
            }
        }
    }

    /**
     * A zero or negative length leaves the current filters unchanged. A positive length replaces
     * every existing filter with a single length filter, so 11 caps input at 11 characters.
     */
    private fun setEditTextLength(et: EditText, length: Int) {
        if (length > 0) et.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Called on a background tap and before submitting, so the keyboard is closed in both cases.
     */
    private fun clearFocusAndHideSoftInput() {
        bindingView.accountEt.clearFocus()
        KeyboardUtils.hideSoftInput(this@UserBindPhoneActivity)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater) =
        UserBindphoneActivityBinding.inflate(layoutInflater)

    override fun setup() {
        ImmersionBar.with(this).titleBar(bindingView.topBar.root)
            .navigationBarColor(R.color.common_white)
            .statusBarDarkFont(true).init()

        bindingView.root.onClick {
            clearFocusAndHideSoftInput()
        }

        bindingView.topBar.leftIcon.setImageResource(R.drawable.base_return_black)
        bindingView.topBar.leftIcon.onClick {
            onBack()
        }
        bindingView.topBar.rightRoot.isVisible = false

        bindingView.prefixTv.isVisible = true
        bindingView.accountEt.hint = getString(R.string.user_hint_phone_local3)
        bindingView.accountEt.inputType = InputType.TYPE_CLASS_PHONE
        // The padding values are given in dp and converted to pixels: 60 at the start, 50 at the
        // end.
        bindingView.accountEt.setPaddingRelative(
            60f.dp2pxInt(),
            0,
            50f.dp2pxInt(),
            0
        )
        setEditTextLength(bindingView.accountEt, 11)

        bindingView.clearIcon.onClick {
            viewModel.accountText.clear()
        }
        // Debounced so repeated taps don't start several requests
        bindingView.submitBtn.onClick(2000L) {
            clearFocusAndHideSoftInput()
            // Each accepted tap observes a new LiveData from nextStep. On success the verify-code
            // route gets the current text as the account, the mobile account mode and the
            // BindPhone code type.
            viewModel.nextStep(this).observe(this) {
                it.toastIfFail()
                it.success {
                    routeTo("/user_a/verifycode") {
                        putString("KEY_ACCOUNT", viewModel.accountText.value)
                        putString("KEY_ACCOUNT_MODE", AccountMode.Mobile.type)
                        putString("KEY_CODE_TYPE", CodeTypes.BindPhone.type)
                    }
                }
            }
        }

        // Submit is enabled only while accountFilled is true. The clear icon's visibility follows
        // accountClearEnable.
        viewModel.accountFocus.bindToViewFocus(this, bindingView.accountEt)
        viewModel.accountText.bindToEditText(this, bindingView.accountEt)
        viewModel.accountClearEnable.bindToViewVisible(this, bindingView.clearIcon)
        viewModel.accountFilled.bindToViewEnable(this, bindingView.submitBtn)
    }

    /**
     * super is not called, so cancelling the dialog keeps the user on this screen. Confirming logs
     * out, opens login and finishes this activity.
     */
    override fun onBackPressed() {
        DialogKt.confirm(
            R.string.user_exit_bind_mobile_msg,
            com.iflytek.library_business.R.string.common_ok,
            com.iflytek.library_business.R.string.bus_str_cancel
        ) {
            UserUtil.logout(true)
            KRouter.goLogin(false)
            finishActivity()
        }
    }
}
