/*
 * Runs the sign-in screen, where users log in or register with an account and password, or sign in
 * through Google or Facebook. initView binds LoginViewModel LiveData to the views and sets up
 * widgets by AppConfigManager.region. In the Foreign region one screen switches between login and
 * register through pageType. startLoginOrRegister checks two consent flags, then calls
 * loginWithGeeTest or register and moves on through openMain when it succeeds. For third-party
 * sign-in, loadingDlg is shown first and the result goes to ThirdLoginView, which closes the
 * dialog.
 */
package com.iflytek.clst.user.login

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserLoginActivityBinding
import com.iflytek.clst.user.util.UserUtils
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.component.BackAppToDesktop
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.DebugHelper
import com.iflytek.library_business.Env
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.Region
import com.iflytek.library_business.UserPrivacyKt
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewEnable
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewSelected
import com.iflytek.library_business.extensions.bindToViewVisible
import com.iflytek.library_business.extensions.clear
import com.iflytek.library_business.extensions.getNonNullValue
import com.iflytek.library_business.extensions.reverse
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.signin.api.SignIn
import com.iflytek.signin.api.SignInTypes
import com.jeremyliao.liveeventbus.LiveEventBus

class UserLoginActivity : BaseActivity() {

    /**
     * The Google and Facebook flows share this dialog. It is shown before SignIn.signIn and closed
     * by the callback given to thirdLoginView. setCancelable(true) lets the user back out of a
     * sign-in that does not return.
     */
    internal val loadingDlg by lazy {
        CommonLoadingDialog().apply {
            setCancelable(true)
        }
    }

    override fun keepScreenOn(): Boolean {
        return false
    }
    /**
     * Lazy, so the layout is inflated when initView first uses it and passes the root to
     * showContent.
     */
    private val bindingView by lazy {
        UserLoginActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built with the launch intent's extras. It is added as a lifecycle observer only if it
     * implements LifecycleObserver. Whichever of onNewIntent or initView touches it first creates
     * it.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras))[LoginViewModel::class.java].apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }
    /**
     * This one uses the ksf ViewModelFactory. When the activity has no intent it gets an empty
     * bundle instead of null extras.
     */
    private val thirdLoginViewModel by lazy {

        ViewModelProvider(
            this,
            com.iflytek.ksf.viewmodel.ViewModelFactory(if (intent == null) bundleOf() else intent.extras),
        )[ThirdLoginViewModel::class.java].apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }
    /**
     * Defaults to true when the extra is missing. In that case initView shows the close icon and
     * hides the tourist entry.
     */
    private val cancelable by lazy {
        intent.getBooleanExtra("KEY_CANCELABLE", true)
    }

    /**
     * Read once from the launch intent. It only sets the starting page in the Foreign region.
     * Later intents change viewModel.pageType directly in onNewIntent.
     */
    private val pageType by lazy {
        intent.getStringExtra("type")
    }
    /**
     * The lambda closes the shared loading dialog once ThirdLoginView has handled a sign-in
     * result.
     */
    internal val thirdLoginView by lazy {
        ThirdLoginView(thirdLoginViewModel, this) {
            loadingDlg.dismiss()
        }
    }

    /**
     * A new intent sent to this instance can switch between login and register. An intent without
     * a "type" extra leaves the current page unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("type")?.also {
            viewModel.pageType.value = PageTypes.from(it)
        }
    }

    override fun showTopBar(): Boolean {
        return false
    }

    /**
     * Back does not finish the screen. It goes to BackAppToDesktop with the quit-app prompt, while
     * the close icon calls onBack instead.
     */
    override fun onBackPressed() {
        BackAppToDesktop.onBackPressed(getString(R.string.main_android_popup_quitapp))
    }

    override fun initView() {
        bindingView.facebookSign.visibility = View.GONE
        //统计 登录登陆
        statistics.logEvent(this, "event_login_export", mutableMapOf())
        val immersionBar =
            ImmersionBar.with(this).titleBar(bindingView.topBar)
                .navigationBarColor(android.R.color.white)
        immersionBar.statusBarDarkFont(true).init()

        showContent(bindingView.root)
        // In the Foreign region, this observer swaps the labels of registerTv and loginBtn so that
        // registerTv always offers the other mode. The account hint also follows the page, with a
        // mail hint on the register page.
        if (AppConfigManager.region == Region.Foreign) {
            viewModel.pageType.observe(this) {
                if (it == PageTypes.Login) {
                    bindingView.registerTv.text = getString(R.string.user_register)
                    bindingView.loginBtn.text = getString(R.string.user_login_btn)
                    if (AppConfigManager.region == Region.China) {
                        bindingView.accountEt.setHint(R.string.user_hint_account_with_email)
                    }
                    if (AppConfigManager.region.oversea) {
                        bindingView.accountEt.setHint(getString(R.string.user_hint_account_no_mobile))
                    }
                    Analysis.logEvent("event_register_export")// 打开注册页面
                } else {
                    bindingView.registerTv.text = getString(R.string.user_login_btn)
                    bindingView.loginBtn.text = getString(R.string.user_register)
                    bindingView.accountEt.setHint(getString(R.string.main_please_enter_mail))
                }
            }

            // With no "type" extra, users whose last login succeeded (AppSettings.isLoginSucceed)
            // start on login and everyone else starts on register.
            if (pageType == null) {
                if (AppSettings.isLoginSucceed) {
                    viewModel.pageType.value = PageTypes.Login
                } else {
                    viewModel.pageType.value = PageTypes.Register
                }
            } else {
                viewModel.pageType.value = PageTypes.from(pageType)
            }
        }

        bindingView.logoIv.setOnClickListener {
            DebugHelper.openDebug(this)
        }

        // Only an explicit false for msgReadIt opens the reminder dialog. Confirming it sets both
        // consent flags before signing in, so startLoginOrRegister's gates are already passed
        // later.
        bindingView.googleSign.onClick {
            if (viewModel.msgReadIt.value == false) {
                MaterialDialog(this).message(R.string.user_read_remind)
                    .positiveButton {
                        viewModel.msgReadIt.value = true
                        viewModel.msgReadIt2.value = true
                        signInGoogle()
                    }.negativeButton {
                        it.dismiss()
                    }.show()
                return@onClick
            }
            signInGoogle()
        }

        // Facebook only shows a toast when consent is missing, and getNonNullValue is used to read
        // the flag. The button is hidden at the start of initView and is not shown again anywhere
        // in this screen.
        bindingView.facebookSign.onClick {
            if (!viewModel.msgReadIt.getNonNullValue()) {
                toast(R.string.user_read_remind)
                return@onClick
            }
            loadingDlg.show(supportFragmentManager)
            SignIn.signIn(
                this@UserLoginActivity,
                SignInTypes.Facebook
            ) {
                thirdLoginView.onSign(it, SignInTypes.Facebook)
            }
        }

        // Works only in debuggable builds. It offers 50 account names: the prefix depends on
        // whether the gateway is Test or Dev, and the index is padded to two digits (i = 7 gives
        // "07", i = 12 gives "12"). Choosing one fills the account, shows the password in plain
        // text and fills the password for Test, Dev or Prod. Any other gateway leaves the password
        // as it is. Returning true consumes the long press.
        bindingView.logoIv.setOnLongClickListener {

            // 长按登录
            if (DebugOption.debuggable) {
                val inProduct = AppConfigManager.gateWay == Env.Test
                val inDef = AppConfigManager.gateWay == Env.Dev

                val accountList = mutableListOf<String>().apply {
                    for (i in 0 until 50) {
                        add(
                            (if (inProduct || inDef) "testacct_b" else "testacct_a") +
                                (if (i <= 9) "0$i" else "$i")
                        )
                    }
                }.toTypedArray()

                AlertDialog.Builder(this)
                    .setTitle("请选择你的账号")
                    .setItems(accountList) { _, which ->
                        viewModel.accountText.value = accountList[which]
                        viewModel.plaintextEnable.value = true
                        if (inDef || inProduct) {
                            viewModel.passwordText.value = "<test-password-dev>"
                        } else {
                            if (AppConfigManager.gateWay == Env.Prod) {
                                viewModel.passwordText.value = "<test-password-prod>"
                            }
                        }
                    }.create().show()
            }

            true
        }
        // Tapping empty space clears focus from both fields and hides the keyboard.
        bindingView.root.onClick {
            clearFocusAndHideSoftInput()
        }

        setupInput()

        bindingView.closeIv.onClick {
            onBack()
        }

        // Turns the agreement and privacy phrases inside the reminder text into links that open
        // PolicyActivity with the matching WebUrls type.
        TextLinkHelper(getString(R.string.user_read_remind_done))
            .addLink(getString(R.string.user_agreement_item)) {
                PolicyActivity.start(
                    this,
                    WebUrls.UserAgreementType
                )
            }
            .addLink(getString(R.string.user_privacy_policy_item)) {
                PolicyActivity.start(
                    this,
                    WebUrls.UserPrivacyType
                )
            }
            .toTextView(bindingView.msgTv)
        TextLinkHelper(getString(R.string.user_read_remind_done2))
            .addLink(getString(R.string.user_child_protected_item)) {
                PolicyActivity.start(
                    this,
                    WebUrls.UserChildPrivacyProtectedType
                )
            }
            .toTextView(bindingView.msgTv2)

        // The login button is enabled only while infoAllFilled is true. The two check icons show
        // their consent flags through the selected state.
        viewModel.infoAllFilled.bindToViewEnable(this, bindingView.loginBtn)
        viewModel.msgReadIt.bindToViewSelected(this, bindingView.readIv, true)
        viewModel.msgReadIt2.bindToViewSelected(this, bindingView.readIv2, true)


        // Each tap flips the consent flag, and the binding above updates the icon's selected
        // state.
        bindingView.readIv.onClick {
            viewModel.msgReadIt.reverse()
        }
        bindingView.readIv2.onClick {
            viewModel.msgReadIt2.reverse()
        }
        // Guest entry marks the user as a tourist, logs out any current session with
        // logout(false), opens the main screen and closes this one.
        bindingView.touristTv.onClick {
            UserUtil.setTourist(true)
            UserUtil.logout(false)
            KRouter.goMain()
            finish()
        }
        bindingView.forgetPwdTv.onClick {
            KRouter.gotoForgetPwd()
        }

        // The same event is logged on every path. Foreign switches the page in place, and every
        // other region opens a separate register screen through KRouter.
        bindingView.registerTv.onClick {
            if (AppConfigManager.region == Region.Foreign) {
                if (viewModel.pageType.value == PageTypes.Register) {
                    statistics.logEvent(this, "event_login_register_click", mutableMapOf())
                    viewModel.pageType.value = PageTypes.Login
                } else {
                    statistics.logEvent(this, "event_login_register_click", mutableMapOf())
                    viewModel.pageType.value = PageTypes.Register
                }
            } else {
                statistics.logEvent(this, "event_login_register_click", mutableMapOf())
                KRouter.goRegister()
            }
        }

        // Login and register run only after UserPrivacyKt.withPrivacyAgree calls its block.
        bindingView.loginBtn.onClick(2000L) {
            UserPrivacyKt.withPrivacyAgree(this) {
                startLoginOrRegister()
            }
        }
        bindingView.hbssIv.visibility = View.GONE

        bindingView.touristTv.visibility = View.VISIBLE
        bindingView.registerTv.visibility = View.VISIBLE
        // The close icon and the guest entry are opposites here, which replaces the VISIBLE set
        // two lines above. The JpHb and useNewUI checks further down can still hide both.
        bindingView.closeIv.visibility = if (cancelable) View.VISIBLE else View.GONE
        bindingView.touristTv.visibility = if (cancelable) View.GONE else View.VISIBLE

        if (AppConfigManager.region == Region.JpHb) {
            bindingView.touristTv.visibility = View.GONE
            bindingView.registerTv.visibility = View.GONE
        }

        // Oversea regions have no child-protection consent. The flag is set to true and its row is
        // hidden, so neither check in startLoginOrRegister asks for it.
        if (AppConfigManager.region.oversea) {
            viewModel.msgReadIt2.value = true
            bindingView.flow2.visibility = View.GONE
        }

        if (AppConfigManager.region == Region.China) {
            bindingView.accountEt.setHint(R.string.user_hint_account_with_email)
        }

        if (AppConfigManager.region.oversea) {
            bindingView.accountEt.setHint(getString(R.string.user_hint_account_no_mobile))
        }

        bindingView.googleSign.visibility =
            if (AppConfigManager.region == Region.Ko || AppConfigManager.region == Region.Foreign) View.VISIBLE else View.GONE

        if (AppConfigManager.region.useNewUI) {
            bindingView.touristTv.visibility = View.GONE
            bindingView.closeIv.visibility = View.GONE
        }
        // The version label gets an "O-" prefix in the Foreign region and a "J-" prefix in JpHb.
        // Other regions show the plain version name.
        var versionName: CharSequence = AppInfoUtils.getVersionName(this)
        if (AppConfigManager.region == Region.Foreign) {
            versionName = "O-$versionName"
        } else if (AppConfigManager.region == Region.JpHb) {
            versionName = "J-$versionName"
        }
        bindingView.tvVersionName.text = versionName

        // Fills in the saved account and the saved password, which is stored encrypted and decoded
        // with UserUtils.decodeAES. The clear icons in setupInput erase these saved values so they
        // do not come back on the next visit.
        bindingView.accountEt.setText(AppSettings.userAccount)
        bindingView.passwordEt.setText(
            UserUtils.decodeAES(
                AppSettings.userPwd
            )
        )


    }

    /**
     * Shows the loading dialog before starting Google sign-in. Both the Google button and its
     * reminder dialog call this after consent.
     */
    internal fun signInGoogle() {
        loadingDlg.show(supportFragmentManager)
        SignIn.signIn(
            this@UserLoginActivity,
            SignInTypes.Google
        ) {
            thirdLoginView.onSign(it, SignInTypes.Google)
        }
    }

    /**
     * Two consent checks run in order before any request. The first runs when msgReadIt is false:
     * the dialog shows the user and privacy policies, plus the child policy outside oversea
     * regions if msgReadIt2 is also false. The second runs only in China when msgReadIt2 is false.
     * Confirming either dialog sets both flags and calls this method again, which now gets past
     * both checks. If pageType is neither Login nor Register, nothing is sent.
     */
    internal fun startLoginOrRegister() {
        if (viewModel.msgReadIt.value == false) {
            PolicyAgreeDialogFragment().apply {
                initData(
                    negativeClick = {
                        dismiss()
                    },
                    positiveClick = {
                        viewModel.msgReadIt.value = true
                        viewModel.msgReadIt2.value = true
                        startLoginOrRegister()
                        dismiss()
                    },
                    backgroundClick = {
                        dismiss()
                    },
                    showUserPolicy = true,
                    showPrivatePolicy = true,
                    showChildPolicy = !AppConfigManager.region.oversea && viewModel.msgReadIt2.value == false,
                )
            }.show(supportFragmentManager, "")
            return
        }
        if (viewModel.msgReadIt2.value == false && AppConfigManager.region == Region.China) {
            PolicyAgreeDialogFragment().apply {
                initData(
                    negativeClick = {
                        dismiss()
                    },
                    positiveClick = {
                        viewModel.msgReadIt.value = true
                        viewModel.msgReadIt2.value = true
                        startLoginOrRegister()
                        dismiss()
                    },
                    backgroundClick = {
                        dismiss()
                    },
                    showUserPolicy = false,
                    showPrivatePolicy = false,
                    showChildPolicy = true,
                )
            }.show(supportFragmentManager, "")
            return
        }
        clearFocusAndHideSoftInput()

        // Each call observes a new result LiveData from loginWithGeeTest. A failure shows a toast
        // and logs the fail event, and a success logs the events and moves on through
        // checkAndStartMainPage.
        if (viewModel.pageType.value == PageTypes.Login) {
            viewModel.loginWithGeeTest(this).observe(this) {
                //登录
                it.toastIfFail()
                //登陆失败
                it.fail {
                    statistics.logEvent(this, "event_login_login_fail", mutableMapOf())
                }

                it.success {
                    statistics.logEvent(this, "event_login_login_success", mutableMapOf())
                    Analysis.logEvent("login-success")// 登录成功
                    checkAndStartMainPage()
                    // The bind-phone page opens over the home, which opens once the HSK level is checked and this page closes.
                    if (viewModel.noBindMobile) lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
                        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) applicationContext.startActivity(
                            android.content.Intent(applicationContext, com.iflytek.clst.user.UserBindPhoneActivity::class.java).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
                    })
                }
            }
        }
        // A successful registration clears the tourist flag before opening the main page, so a
        // former guest becomes a normal user.
        if (viewModel.pageType.value == PageTypes.Register) {
            //注册
            viewModel.register(this).observe(this) {
                it.toastIfFail()
                it.success {
                    UserUtil.setTourist(false)
                    statistics.logEvent(this, "event_register_success")
                    Analysis.logEvent("register-success")// 注册成功
                    checkAndStartMainPage()
                }
            }
        }
    }

    /**
     * ON_MAIN_REFRESH is always posted first. With the determine-HSK feature on, navigation goes
     * to goHomeOrDetermineHskLevelForce and this method does not finish the activity. Otherwise it
     * posts the event again, opens the main screen and finishes.
     */
    private fun openMain(activity: UserLoginActivity) {
        LiveEventBus.get(
            "ON_MAIN_REFRESH",
            NoneParamsMsgEvent::class.java
        ).post(NoneParamsMsgEvent)
        if (localFlavor.feature.hasFeature("feature_determine_hsk_on_start")) {
            goHomeOrDetermineHskLevelForce(activity)
        } else {
            LiveEventBus.get(
                "ON_MAIN_REFRESH",
                NoneParamsMsgEvent::class.java
            ).post(NoneParamsMsgEvent)
            KRouter.goMain()
            activity.finish()
        }
    }

    /**
     * Both branches call openMain on this activity the same way, so every region takes the same
     * path after a successful login or registration.
     */
    internal fun checkAndStartMainPage() {
        if (AppConfigManager.region == Region.JpHb) {
            openMain(this@UserLoginActivity)
        } else {
            openMain(this@UserLoginActivity)
        }
    }

    /**
     * Focus is cleared from both fields before the keyboard is hidden, so neither field keeps a
     * cursor once the keyboard is gone.
     */
    private fun clearFocusAndHideSoftInput() {
        bindingView.passwordEt.clearFocus()
        bindingView.accountEt.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Binds each field's focus and text to the ViewModel and shows each clear icon according to
     * its Enable LiveData. The clear icons also wipe the value saved in AppSettings, not just the
     * field.
     */
    private fun setupInput() {
        viewModel.accountEtFocus.bindToViewFocus(this, bindingView.accountEt)
        viewModel.passwordEtFocus.bindToViewFocus(this, bindingView.passwordEt)

        viewModel.accountText.bindToEditText(this, bindingView.accountEt)
        viewModel.accountClearEnable.bindToViewVisible(this, bindingView.clearAccountIcon)
        bindingView.clearAccountIcon.onClick {
            AppSettings.userAccount = ""
            viewModel.accountText.clear()
        }

        viewModel.passwordText.bindToEditText(this, bindingView.passwordEt)
        viewModel.passwordClearEnable.bindToViewVisible(this, bindingView.clearPwdIcon)
        bindingView.clearPwdIcon.onClick {
            AppSettings.userPwd = ""
            viewModel.passwordText.clear()
        }

        // Changes the eye icon and the transformation method together. It then moves the cursor to
        // the end of the current text, so switching visibility does not leave the cursor elsewhere
        // in the password.
        viewModel.plaintextEnable.observe(this) {
            with(bindingView.passwordEt) {
                if (it) {
                    bindingView.eyePwdIcon.setImageResource(R.drawable.bus_icon_eye_open)
                    transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    bindingView.eyePwdIcon.setImageResource(R.drawable.bus_icon_eye_close)
                    transformationMethod = PasswordTransformationMethod.getInstance()
                }
                setSelection(text.toString().length)
            }
        }
        // The eye icon only flips plaintextEnable. The observer above then updates the field and
        // the icon.
        bindingView.eyePwdIcon.onClick {
            viewModel.plaintextEnable.reverse()
        }
    }
}
