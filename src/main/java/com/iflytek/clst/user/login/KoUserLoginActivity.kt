/*
 * Drives the account login screen: it binds the account and password fields, consent checkboxes
 * and buttons to LoginViewModel LiveData, and also starts Google and Facebook sign-in. A password
 * login goes through startLogin, which chains three observed LiveData results in order:
 * loginWithGeeTest, then completeInfoViewModel.updateInfo, then viewModel.wizardInfo. Each step
 * runs only after the previous one succeeds. The last step picks the main screen or the wizard and
 * finishes the activity. ThirdLoginView and its view models are created lazily from the intent
 * extras.
 */
package com.iflytek.clst.user.login

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.user.AdultType
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserActivityKoLoginBinding
import com.iflytek.clst.user.info.UserCompleteInfoViewModel
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.component.string
import com.iflytek.ksf.component.toast
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.viewmodel.ViewModelFactory as KsfViewModelFactory
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.DebugHelper
import com.iflytek.library_business.Env
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewSelected
import com.iflytek.library_business.extensions.getNonNullValue
import com.iflytek.library_business.extensions.reverse
import com.iflytek.library_business.extensions.sp2pxInt
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.signin.api.SignIn
import com.iflytek.signin.api.SignInTypes
import com.jeremyliao.liveeventbus.LiveEventBus

class KoUserLoginActivity : BaseActivity() {

    private val bindingView: UserActivityKoLoginBinding by lazy {
        UserActivityKoLoginBinding.inflate(layoutInflater)
    }

    /**
     * Lazily created on first access. It falls back to an empty bundle when the activity has no
     * intent, and is added as a lifecycle observer only if the instance implements
     * LifecycleObserver.
     */
    private val thirdLoginViewModel: ThirdLoginViewModel by lazy {
        val bundle = if (intent == null) {
            bundleOf()
        } else {
            intent.extras
        }
        ViewModelProvider(this, KsfViewModelFactory(bundle))[ThirdLoginViewModel::class.java].also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    /**
     * Holds the account and password text, the two consent flags, focus state and the password
     * visibility toggle, all shared between the click handlers and startLogin.
     */
    internal val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras))[LoginViewModel::class.java].also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    /**
     * Sent through updateInfo after a successful login. Its adultType must be set before that
     * call, which startLogin does.
     */
    internal val completeInfoViewModel: UserCompleteInfoViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras))[UserCompleteInfoViewModel::class.java].also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    /**
     * Built lazily from the third-party login view model, this activity and completeInfoViewModel,
     * so the view model lazies above run first when it is first read.
     */
    internal val thirdLoginView: ThirdLoginView by lazy {
        ThirdLoginView(thirdLoginViewModel, this, completeInfoViewModel)
    }

    /**
     * BaseActivity hooks: the screen is allowed to sleep and the base top bar is hidden, because
     * registerTv serves as the title bar.
     */
    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return false
    }

    override fun initView() {

        // Fits registerTv below the status bar and uses dark status bar icons over a white
        // navigation bar.
        ImmersionBar.with(this).apply {
            titleBar(bindingView.registerTv)
            navigationBarColor(R.color.common_white)
            statusBarDarkFont(true)
        }.init()

        showContent(bindingView.root)

        initClickEvent()

        setupInput()

        // Builds the first consent sentence with separate links to the user agreement and the
        // privacy policy. Each link opens PolicyActivity with its own WebUrls type.
        with(TextLinkHelper(resString(R.string.user_read_remind_done))) {
            addLink(resString(R.string.user_agreement_item), underline = true) {
                PolicyActivity.start(this@KoUserLoginActivity, WebUrls.UserAgreementType)
            }
            addLink(resString(R.string.user_privacy_policy_item), underline = true) {
                PolicyActivity.start(this@KoUserLoginActivity, WebUrls.UserPrivacyType)
            }
            toTextView(bindingView.msgTv)
        }

        with(TextLinkHelper(resString(R.string.user_read_remind_done2))) {
            addLink(resString(R.string.user_child_protected_item), underline = true) {
                PolicyActivity.start(this@KoUserLoginActivity, WebUrls.UserChildPrivacyProtectedType)
            }
            toTextView(bindingView.msgTv2)
        }

        // Google and Facebook sign-in check only the first consent flag, not msgReadIt2. A missing
        // value counts as false here through getNonNullValue.
        bindingView.googleSign.onClick {
            if (!viewModel.msgReadIt.getNonNullValue()) {
                toast(R.string.user_read_remind)
                return@onClick
            }
            SignIn.signIn(this, SignInTypes.Google, GoogleSignInCallback(this))
        }

        bindingView.facebookSign.onClick {
            if (!viewModel.msgReadIt.getNonNullValue()) {
                toast(R.string.user_read_remind)
                return@onClick
            }
            SignIn.signIn(this, SignInTypes.Facebook, FacebookSignInCallback(this))
        }

        // The login button stays disabled until the view model reports that all required input is
        // filled.
        viewModel.infoAllFilled.bindToViewEnable(this, bindingView.loginTv)

        viewModel.msgReadIt.bindToViewSelected(this, bindingView.readRoot, true)

        viewModel.msgReadIt2.bindToViewSelected(this, bindingView.readIv2, true)

        bindingView.registerTv.visibility = View.VISIBLE

        // Overseas regions hide the second consent row and preset its flag to true, so the consent
        // check in the login click cannot fail because of it.
        if (AppConfigManager.region.oversea) {
            viewModel.msgReadIt2.value = true
            bindingView.flow2.visibility = View.GONE
        }

        bindingView.welcomeStrTv.text =
            string(R.string.user_ko_login_title2, resString(R.string.app_name))
        bindingView.tvVersionName.text = AppInfoUtils.getVersionName(this)
    }

    private fun initClickEvent() {
        bindingView.root.onClick {
            clearFocusAndHideSoftInput()
        }
        bindingView.registerTv.onClick {
            KRouter.goKIdentity(false)
        }
        bindingView.logoIconIv.setOnClickListener {
            DebugHelper.openDebug(this)
        }

        // In debuggable builds a long press offers a list of test accounts to fill in
        bindingView.logoIconIv.setOnLongClickListener {
            if (DebugOption.debuggable) {
                val isTest = AppConfigManager.gateWay == Env.Test
                val isDev = AppConfigManager.gateWay == Env.Dev

                // Builds 50 names with a two-digit index. For example, index 5 gives "testuser05"
                // on the Test or Dev gateway, while index 12 on other gateways gives
                // "demouser012".
                val accounts = Array(50) {
                    (if (!isTest && !isDev) "demouser0" else "testuser") + if (it <= 9) "0$it" else it
                }
                AlertDialog.Builder(this)
                    .setTitle("请选择你的账号")
                    .setItems(accounts) { _, index ->
                        viewModel.accountText.value = accounts[index]
                        // Shows the password in plain text and fills one only for the Dev, Test or
                        // Prod gateways. On any other gateway the current password is kept.
                        viewModel.plaintextEnable.value = true
                        if (isDev || isTest) {
                            viewModel.passwordText.value = "<TEST_PASSWORD>"
                        } else if (AppConfigManager.gateWay == Env.Prod) {
                            viewModel.passwordText.value = "<PROD_PASSWORD>"
                        }
                    }.create().show()
            }
            true
        }
        bindingView.forgetPwdTv.onClick {
            KRouter.goKIdentity(true)
        }
        // The comparisons use == false, so a consent flag whose value is still null does not
        // trigger the prompt. Confirming the prompt logs in anyway without setting the flags.
        bindingView.loginTv.onClick(2000) {
            if (viewModel.msgReadIt.value == false || viewModel.msgReadIt2.value == false) {
                MaterialDialog(this).apply {
                    message(R.string.user_read_remind)
                    positiveButton(null, null, PositiveLoginAction@ {
                        it.dismiss()
                        startLogin()
                    })
                    negativeButton(null, null) {
                        it.dismiss()
                    }
                }.show()
            } else {
                startLogin()
            }
        }
        bindingView.readIv.onClick {
            viewModel.msgReadIt.reverse()
        }

        bindingView.readIv2.onClick {
            viewModel.msgReadIt2.reverse()
        }
    }

    /**
     * On success, the user is marked as an adult and the profile is updated. Then wizard info
     * decides the next step: fresh_man_guide == 1 posts ON_MAIN_REFRESH, clears the tourist flag
     * and opens the main screen, and any other value opens the wizard with "login". Both branches
     * finish this activity. A failure at any step shows a toast and stops the chain.
     */
    internal fun startLogin() {
        clearFocusAndHideSoftInput()
        viewModel.loginWithGeeTest(this).observe(this) { result ->
            result.toastIfFail()
            result.success {
                completeInfoViewModel.adultType = AdultType.Adult
                completeInfoViewModel.updateInfo().observe(this) { result ->
                    result.toastIfFail()
                    // Stops here if the profile update failed, so wizard info is never requested.
                    if (!result.isSuccess) return@observe
                    viewModel.wizardInfo.observe(this@KoUserLoginActivity) { result ->
                        result.success { info ->
                            if (info.fresh_man_guide == 1) {
                                LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java)
                                    .post(NoneParamsMsgEvent)
                                UserUtil.setTourist(false)
                                KRouter.goMain()
                            } else {
                                KRouter.goKoWizard("login")
                            }
                            finish()
                        }
                    }
                }
            }
        }
    }


    /**
     * Focus is cleared from both fields before the keyboard is hidden, so neither field keeps
     * focus after a tap on the background or a login.
     */
    private fun clearFocusAndHideSoftInput() {
        bindingView.passwordEt.clearFocus()
        bindingView.accountEt.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Focus and text are two-way bound to the view model, which lets the debug account picker fill
     * the fields just by setting LiveData values.
     */
    private fun setupInput() {
        viewModel.accountEtFocus.bindToViewFocus(this, bindingView.accountEt)
        viewModel.passwordEtFocus.bindToViewFocus(this, bindingView.passwordEt)
        viewModel.accountText.bindToEditText(this, bindingView.accountEt)
        bindingView.accountEt.setHintString(resString(R.string.user_hint_account_no_mobile))
        viewModel.passwordText.bindToEditText(this, bindingView.passwordEt)
        bindingView.passwordEt.setHintString(resString(R.string.user_hint_password))
        // Switches the eye icon and the transformation method together, so the icon always matches
        // whether the password is shown.
        viewModel.plaintextEnable.observe(this) { showPassword ->
            val editText = bindingView.passwordEt
            val eye = bindingView.eyePwdIv
            if (showPassword) {
                eye.setImageResource(R.drawable.user_icon_password_show)
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                eye.setImageResource(R.drawable.user_icon_password_hide)
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the text after the transformation method changes.
            editText.setSelection(editText.text.toString().length)
        }
        bindingView.eyePwdIv.onClick {
            viewModel.plaintextEnable.reverse()
        }
    }

    /**
     * Wraps the hint in a 15sp AbsoluteSizeSpan converted to pixels, with the dip flag false
     * because the size is already in pixels. This gives the hint its own size, independent of the
     * field's text size.
     */
    private fun EditText.setHintString(hint: String) {
        val s = SpannableString(hint)
        s.setSpan(AbsoluteSizeSpan(15f.sp2pxInt, false), 0, s.length, SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(SpannedString(s))
    }
}
