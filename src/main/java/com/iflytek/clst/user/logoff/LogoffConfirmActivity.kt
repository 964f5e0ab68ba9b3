/*
 * Shows the account-deactivation confirmation screen, with the user's name, nickname and a
 * password field bound to LogoffConfirmViewModel states. setup wires the click handlers, and
 * render binds the states to the views. On submit, the password is checked first, then a
 * confirmation dialog is chosen from the stored VIP type. Only the dialog's positive button calls
 * submitLogoff; on success it logs the user out and closes the screen.
 */
package com.iflytek.clst.user.logoff

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserLogoffConfirmActivityBinding
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.toast
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.TopBarKt
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil

class LogoffConfirmActivity : KsfActivity<UserLogoffConfirmActivityBinding>() {
    val viewModel: LogoffConfirmViewModel by lazy {
        // Without an intent an empty bundle is used, so the factory always gets an argument holder
        // built from this screen's launch data.
        val arguments = if (intent == null) {
            bundleOf()
        } else {
            intent.extras
        }
        ViewModelProvider(this, ViewModelFactory(arguments)).get(LogoffConfirmViewModel::class.java).apply {
            // The model is registered with the activity lifecycle only if it implements
            // LifecycleObserver.
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): UserLogoffConfirmActivityBinding {
        return UserLogoffConfirmActivityBinding.inflate(inflater)
    }

    override fun setup() {
        with(TopBarKt) {
            bindingView.topBar.setup {
                immersionTopBar(ctx.activity)
                setTitle(R.string.bus_deactivate_account)
                back(ctx.activity)
            }
        }

        // Tapping anywhere on the background hides the soft keyboard.
        bindingView.root.onClick {
            KeyboardUtils.hideSoftInput(this@LogoffConfirmActivity)
        }

        // 切换密码可见状态
        bindingView.passwordEyeIv.onClick {
            viewModel.changePasswordState()
        }

        // 提交注销请求
        bindingView.submitBtn.onClick {
            // A password that is empty or only whitespace shows the hint toast and stops here, so
            // no dialog appears.
            if (viewModel.password.value.isBlank()) {
                toast(R.string.user_hint_password)
                return@onClick
            }
            // The stored VIP type only selects the dialog wording; both branches below run the
            // same actions.
            val memberType = VipTypes.from(AppSettings.vip_member_type)

            // The request is deferred into a lambda, so nothing is sent until the user confirms.
            // Once submission succeeds, it shows a toast, logs out and finishes the activity.
            val afterSubmit = {
                viewModel.submitLogoff().onSuccess().onState(lifecycleScope){
                    toast(R.string.user_logoff_success)
                    UserUtil.logout(true)
                    finish()
                }
            }

            with(DialogKt) {
                if (memberType == VipTypes.Not) {
                    show {
                        title(R.string.user_logff_confirm)
                        message(R.string.user_logff_msg)
                        positive(R.string.user_logff_confirm) { afterSubmit() }
                        // Cancelling leaves the confirmation screen entirely instead of returning
                        // to the form.
                        negative(R.string.user_logff_cancel) { finish() }
                    }
                } else {
                    show {
                        title(R.string.user_logff_vip_title)
                        message(R.string.user_logff_vip_msg)
                        positive(R.string.user_logff_confirm) { afterSubmit() }
                        negative(R.string.user_logff_cancel) { finish() }
                    }
                }
            }
        }
    }

    override fun render() {

        // The text and selection states are bound inside one render scope tied to the activity
        // lifecycle.
        Vue.onRender(lifecycleScope) {
            bindingView.usernameContentTv.setTextState(viewModel.username)
            bindingView.usernameContentTv.setTextState(viewModel.username)
            bindingView.nicknameContentTv.setTextState(viewModel.nickname)
            bindingView.passwordContentEt.setTextState(viewModel.password)

            // The eye icon's selected look follows showPassword, the same state the transformation
            // below reads.
            bindingView.passwordEyeIv.setSelectedState(viewModel.showPassword)

            // 根据可见状态切换密码的显示方式
            viewModel.showPassword.onState { show ->
                bindingView.passwordContentEt.transformationMethod = if (show) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
            }

        }
    }
}
