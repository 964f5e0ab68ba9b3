/*
 * Collects a new password in two input fields and submits it, then sends the user on according to
 * the flow type carried in the launch extras. Both view models are built lazily from the intent
 * extras. The two password sub-models are bound to their edit text, clear icon and eye icon. The
 * submit button's enabled state follows `infoAllFilled`. On success, the update-password flow
 * returns to login, and any other flow counts as a registration and goes on by region through
 * `checkAndStartMainPage`.
 */
package com.iflytek.clst.user

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.user.databinding.UserSetPasswordActivityBinding
import com.iflytek.clst.user.info.UserCompleteInfoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.UserUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class UserSetPasswordActivity : BaseActivity() {
    private val mBinding by lazy {
        UserSetPasswordActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access, which happens in `initView` through `codeType`. It is added as a
     * lifecycle observer only if it implements `LifecycleObserver`.
     */
    internal val viewModel: PasswordSettingViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(
            PasswordSettingViewModel::class.java
        ).also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    /**
     * Lazy, so it is created only when the Ko branch of `checkAndStartMainPage` runs.
     */
    private val completeInfoViewModel: UserCompleteInfoViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(
            UserCompleteInfoViewModel::class.java
        ).also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return false
    }

    override fun initView() {
        statistics.logEvent(this, "event_setpwd_export", mutableMapOf())
        ImmersionBar.with(this).titleBar(mBinding.topBar.root).statusBarDarkFont(true).init()
        showContent(mBinding.root)
        mBinding.root.onClick {
            clearFocusAndHideSoftInput()
        }
        // Only the update-password type swaps the title and hint texts; every other type keeps the
        // layout's own texts.
        if (viewModel.codeType == CodeTypes.UpdatePassword.type) {
            mBinding.setPwdText.text = getString(R.string.user_set_new_password)
            mBinding.setPwdExplanation.text = getString(R.string.user_new_pwd_hint)
        }

        mBinding.topBar.leftIcon.onClick {
            onBack()
        }
        mBinding.topBar.leftIcon.setImageResource(R.drawable.base_return_black)
        viewModel.passwordVm.bind(
            this,
            mBinding.passwordEt,
            mBinding.clearPwdIcon,
            mBinding.eyePwdIcon
        )
        viewModel.passwordVm2.bind(
            this,
            mBinding.passwordEt2,
            mBinding.clearPwdIcon2,
            mBinding.eyePwdIcon2
        )
        // The submit button stays disabled until `infoAllFilled` reports that both fields are
        // filled.
        viewModel.infoAllFilled.bindToViewEnable(this, mBinding.submitBtn)
        mBinding.submitBtn.onClick {
            statistics.logEvent(this, "event_setpwd_complete", mutableMapOf())
            clearFocusAndHideSoftInput()
            // Each tap calls `setPsw` again and observes the result it returns, with this activity
            // as the lifecycle owner.
            viewModel.setPsw().observe(this) {
                it.fail { }
                it.success {
                    // Login is opened before this screen finishes, and the toast uses the
                    // application-level string after `finish`.
                    if (viewModel.codeType == CodeTypes.UpdatePassword.type) {
                        KRouter.goLogin(false)
                        finish()
                        getString(R.string.user_retrieve_pwd_success).toast()
                    } else {
                        statistics.logEvent(this, "event_register_success")
                        checkAndStartMainPage()
                    }
                }
            }
        }
    }

    /**
     * Ko sets the adult type to Adult and opens main when the update result arrives, whatever that
     * result is. JpHb opens main at once. Other regions post the refresh event and clear the
     * tourist flag without finishing this activity.
     */
    internal fun checkAndStartMainPage() {
        if (AppConfigManager.region == Region.JpHb) {
            openMain(this)
        } else if (AppConfigManager.region == Region.Ko) {
            completeInfoViewModel.adultType = AdultType.Adult
            completeInfoViewModel.updateInfo().observe(this) {
                openMain(this)
            }
        } else {
            LiveEventBus.get(
                "ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java
            ).post(NoneParamsMsgEvent)
            UserUtil.setTourist(false)
            goHomeOrDetermineHskLevelForce(this)
        }
    }

    /**
     * The refresh event and the tourist flag are set before navigating, so the main page sees the
     * logged-in state when it opens.
     */
    private fun openMain(activity: UserSetPasswordActivity) {
        LiveEventBus.get(
            "ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java
        ).post(NoneParamsMsgEvent)
        UserUtil.setTourist(false)
        KRouter.goMain()
        activity.finish()
    }

    /**
     * Clears focus on both fields so neither keeps the cursor once the keyboard is hidden.
     */
    private fun clearFocusAndHideSoftInput() {
        mBinding.passwordEt.clearFocus()
        mBinding.passwordEt2.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }
}
