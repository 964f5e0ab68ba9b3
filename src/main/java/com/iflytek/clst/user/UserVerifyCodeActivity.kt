/*
 * Screen for entering a verification code: it lays out the page, binds view-model state to the
 * input, clear icon, submit button and resend label, and runs a 90-second resend countdown. On
 * submit, a well-formed code either binds a phone or verifies an email through
 * VerifyCodeViewModel, or is added to the incoming extras and passed on to
 * UserSetPasswordActivity. Both view models and the code type are built lazily from the intent
 * extras, on first use inside initView. The page finishes whenever an ON_MAIN_REFRESH event
 * arrives.
 */
package com.iflytek.clst.user

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.user.databinding.UserVerifyCodeActivityBinding
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewVisible
import com.iflytek.library_business.extensions.clear
import com.iflytek.library_business.extensions.observeNonNull
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.CountdownViewModel
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 输入验证码
 */
class UserVerifyCodeActivity : BaseActivity() {

    /**
     * Created lazily; showContent below attaches its root as the page content.
     */
    private val mBinding by lazy { UserVerifyCodeActivityBinding.inflate(layoutInflater) }

    override fun initView() {
        // A sign-up ends on the home (ON_MAIN_REFRESH): this page closes, as the log-in page does.
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).observe(this) { finish() }
        //埋点
        statistics.logEvent(this, "event_verifycode_export", mutableMapOf())
        //初始化视图
        ImmersionBar.with(this)
            .titleBar(mBinding.topBar.root)//指定titlebar的高度，或者topView
            .statusBarDarkFont(true)
            .init()
        showContent(mBinding.root)
        // Tapping anywhere on the background drops input focus and closes the keyboard.
        mBinding.root.onClick {
            clearFocusAndHideSoftInput()
        }
        // The account shown in the tip comes from the view model, which is built from the intent
        // extras.
        mBinding.inputCodeTipsTv.text =
            string(R.string.user_code_send_to, viewModel.displayAccount)
        //绑定视图数据和事件
        viewModel.codeClearEnable.bindToViewVisible(this, mBinding.clearIcon)
        viewModel.codeText.bindToEditText(this, mBinding.codeEt)
        viewModel.codeFocus.bindToViewFocus(this, mBinding.codeEt)
        viewModel.accountFilled.bindToViewEnable(this, mBinding.submitBtn)
        // The resend label's enabled state is tied to whether the countdown is running.
        timerViewModel.isTiming.bindToViewEnable(this, mBinding.codeStatusTv, true)
        //点击事件
        mBinding.topBar.leftRoot.onClick {
            onBack()
        }
        mBinding.topBar.leftIcon.setImageResource(R.drawable.base_return_black)
        //点击清除验证码
        mBinding.clearIcon.setOnClickListener {
            viewModel.codeText.clear()
        }
        //重获验证码
        mBinding.codeStatusTv.onClick(2000) {
            // sendCode restarts the countdown only when the request does not come back as an
            // error.
            sendCode()
        }
        //倒计时
        timerViewModel.resumeOnResume = false
        timerViewModel.pauseOnPause = false
        // The remaining time is in milliseconds. At zero, the label reads "get code" while
        // timeoutCount is 0 and "get again" after that. Otherwise it shows whole seconds, so 45500
        // becomes "45S" through integer division.
        timerViewModel.remindTime.observeNonNull(this) {
            if (it == 0L) {
                mBinding.codeStatusTv.text =
                    if (timerViewModel.timeoutCount == 0) getString(R.string.user_get_code) else getString(
                        R.string.user_get_code_again
                    )
            } else {
                // The tip is shown again while counting, because the email branch below starts
                // with it invisible.
                mBinding.inputCodeTipsTv.visibility = View.VISIBLE
                mBinding.codeStatusTv.text = "${it / 1000}S"
            }
        }
        //下一步
        mBinding.submitBtn.onClick {
            //check code
            if (!CheckUtil.checkCode(viewModel.codeText.value)) {
                // A code that fails CheckUtil stops here, before any request is made.
                toast(R.string.user_check_code_fail)
                return@onClick
            }
            //设置手机号，设置邮箱的情况，直接处理
            if (codeType == CodeTypes.BindPhone) {
                viewModel.bindUserMobile().observe(this) {
                    // On failure the result's message is toasted, and the success flag is not set.
                    it.toastIfFail()
                    it.success {
                        bindPhoneSuccess.value = true
                    }
                }
                return@onClick
            }
            if (codeType == CodeTypes.BindEmail) {
                viewModel.verifyEmail().observe(this) {
                    it.toastIfFail()
                    it.success {
                        verifyEmailSuccess(this).value = true
                    }
                }
                return@onClick
            }
            //统计
            statistics.logEvent(this, "event_verifycode_next_click", mutableMapOf())
            //跳转到设置密码页面
            val bundle = intent.extras ?: bundleOf()
            bundle.putString("KEY_CODE", viewModel.codeText.value)
            val intent = Intent(this, UserSetPasswordActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        //区分绑定手机号、绑定邮箱、重置密码
        if (CodeTypes.from(viewModel.codeType) == CodeTypes.BindEmail) {
            mBinding.inputCodeTv.text = getString(R.string.ko_verify_email)
            mBinding.submitBtn.text = getString(R.string.bus_done)
            mBinding.inputCodeTipsTv.visibility = View.INVISIBLE
        } else {
            timerViewModel.start(90000)
        }
    }

    private fun clearFocusAndHideSoftInput() {
        mBinding.codeEt.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * When the instance implements LifecycleObserver, it is registered on this activity's
     * lifecycle on first access.
     */
    private val viewModel: VerifyCodeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(VerifyCodeViewModel::class.java)
            .apply {
                (this as? LifecycleObserver)?.also { owner -> lifecycle.addObserver(owner) }
            }
    }
    private val timerViewModel: CountdownViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(CountdownViewModel::class.java)
            .apply {
                (this as? LifecycleObserver)?.also { owner -> lifecycle.addObserver(owner) }
            }
    }
    private val codeType: CodeTypes by lazy {
        val codeType = intent.getStringExtra("KEY_CODE_TYPE") ?: ""
        CodeTypes.from(codeType)
    }

    private fun sendCode() {
        clearFocusAndHideSoftInput()
        // An error result is toasted and leaves the timer untouched. Any other result restarts the
        // 90-second countdown.
        viewModel.nextStep(this).observe(this) {
            if (it is KResult.Error) {
                it.toast()
                return@observe
            }
            timerViewModel.start(90000)
        }
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = false

}
