/*
 * Overseas password sign-in screen, with an optional Google sign-in route. The host activity must
 * implement SignInOverseaActions, because onAttach casts the context to it and the toolbar and
 * sign-up buttons call into it. onCreateView wires the buttons and the agreement links, decides
 * which controls show, and prefills the saved account and decoded password. A password sign-in
 * checks the trimmed fields, then goes through withAnnouncement with the agreement checkbox. It
 * calls LoginViewModel and observes the result to log analytics and navigate. Google sign-in
 * shares the same loading dialog, which ThirdLoginView dismisses through its callback.
 */
package com.iflytek.clst.user.login.ui.oversea

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserOverseaAccountSigninFragmentBinding
import com.iflytek.clst.user.login.LoginViewModel
import com.iflytek.clst.user.login.SignInOverseaActions
import com.iflytek.clst.user.login.ThirdLoginView
import com.iflytek.clst.user.login.ThirdLoginViewModel
import com.iflytek.clst.user.login.withAnnouncement
import com.iflytek.clst.user.util.UserUtils
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.Region
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.signin.api.SignIn
import com.iflytek.signin.api.SignInTypes
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 账号登录页-海外版本
 */
class AccountSignInOverseaFragment : Fragment() {

    companion object {
        /**
         * Sets no arguments, so the arguments passed to ViewModelFactory are null for fragments
         * created here.
         */
        fun newInstance() = AccountSignInOverseaFragment()
    }

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var actions: SignInOverseaActions

    private lateinit var binding: UserOverseaAccountSigninFragmentBinding

    /**
     * Created once and shared by the password and Google paths; cancelable so the user can back
     * out of a slow request.
     */
    private val loadingDlg by lazy { CommonLoadingDialog().also { it.isCancelable = true } }

    /**
     * Scoped to this fragment and created on first use. It joins the lifecycle only if it
     * implements LifecycleObserver.
     */
    private val thirdLoginViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory(arguments)
        )[ThirdLoginViewModel::class.java].also { if (it is LifecycleObserver) lifecycle.addObserver(it) }
    }

    private val thirdLoginView by lazy {
        // The trailing lambda dismisses the loading dialog that signInGoogle shows before starting
        // the SDK flow.
        ThirdLoginView(thirdLoginViewModel, requireActivity()) { loadingDlg.dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement SignInOverseaActions.
        actions = context as SignInOverseaActions
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so this exposure event can be logged
        // more than once per instance.
        Analysis.logEvent("event_password_login_export")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager adds the returned view to
        // the container itself.
        binding = UserOverseaAccountSigninFragmentBinding.inflate(inflater, container, false)
        // Pads the toolbar below the status bar and uses dark status bar icons for a light
        // background.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(binding.toolBar.root).init()
        // Each link label is matched inside the reminder text, and that part opens the matching
        // policy page.
        val textLinkHelper = TextLinkHelper(getResString(R.string.user_read_remind_done)).apply {
            addLink(getResString(R.string.user_agreement_item)) {
                PolicyActivity.start(requireContext(), WebUrls.UserAgreementType)
            }
            addLink(getResString(R.string.user_privacy_policy_item)) {
                PolicyActivity.start(requireContext(), WebUrls.UserPrivacyType)
            }
        }
        textLinkHelper.toTextView(binding.bottom.info)
        binding.toolBar.navBack.setOnClickListener { actions.pop() }
        binding.signupBtn.setOnClickListener { actions.signup() }
        binding.forgetPwdBtn.setOnClickListener {
            KRouter.gotoForgetPwd()
        }
        binding.signinBtn.setOnClickListener { accountSignIn() }

        // 仅在海外地区且非 AiChinese 版本时显示 Google 登录
        val isChina = com.iflytek.library_business.AppConfigManager.isAiChinese
        // Shown only when the region is oversea and the build is not AiChinese; an oversea region
        // with isAiChinese true still hides it.
        binding.llGoogleLogin.visibility = if (isChina || !AppConfigManager.getRegion().oversea) View.GONE else View.VISIBLE
        binding.googleSignin.setOnClickListener {
            Analysis.logEvent("event_third_login_clicked", mapOf("type" to "Google"))
            // The click is logged first. The sign-in block is handed to withAnnouncement with the
            // agreement checkbox, so that helper decides whether it runs.
            requireContext().withAnnouncement(binding.bottom.checkBox) {
                signInGoogle()
            }
        }

        // 填入已保存的账号密码
        binding.accountText.setText(AppSettings.userAccount)
        // The password is stored encoded and decoded with UserUtils' decodeAES extension before it
        // is shown.
        binding.pwdText.setText(with(UserUtils) { AppSettings.userPwd.decodeAES() })

        // AiChinese 版本隐藏注册、返回栏和忘记密码
        if (isChina) {
            binding.signupBtn.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the toolbar's space, so the layout below does not
            // shift up.
            binding.toolBar.root.visibility = View.INVISIBLE
            binding.forgetPwdBtn.visibility = View.GONE
        } else {
            binding.signupBtn.visibility = View.VISIBLE
            binding.toolBar.root.visibility = View.VISIBLE
            binding.toolBar.root.visibility = View.VISIBLE
            binding.forgetPwdBtn.visibility = View.VISIBLE
        }

        return binding.root
    }

    /**
     * Declared after onCreateView but lazy, so it is created on the first sign-in attempt, after
     * the view exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments))[LoginViewModel::class.java].also {
            if (it is LifecycleObserver) lifecycle.addObserver(it)
        }
    }

    private fun accountSignIn() {
        Analysis.logEvent("event_password_login_clicked")
        val email = binding.accountText.text.toString().trim()
        val pwd = binding.pwdText.text.toString().trim()
        // The account is checked before the password, so only one toast shows when both fields are
        // blank.
        if (email.isBlank()) {
            ToastUtils.showShort(R.string.user_login_not_input_account_or_password)
            Analysis.logEvent("event_password_login_result", mapOf("isSuccess" to "False", "message" to "account is blank"))
            Analysis.logEvent("event_login_login_result", mapOf("isSuccess" to "False", "type" to "passwordLogin", "message" to "account is blank"))
            Analysis.logEvent("event_login_login_result_failed")
            return
        }
        else if (pwd.isBlank()) {
            ToastUtils.showShort(R.string.user_check_password_fail)
            Analysis.logEvent("event_password_login_result", mapOf("isSuccess" to "False", "message" to "invalid pwd:$pwd"))
            Analysis.logEvent("event_login_login_result", mapOf("isSuccess" to "False", "type" to "passwordLogin", "message" to "invalid pwd:$pwd"))
            Analysis.logEvent("event_login_login_result_failed")
            return
        }

        requireContext().withAnnouncement(binding.bottom.checkBox) {
            loadingDlg.show(childFragmentManager)
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed and no callback touches a dead binding.
            viewModel.accountSignInOversea(email, pwd, requireActivity()).observe(viewLifecycleOwner) {
                loadingDlg.dismiss()
                // Shows any failure message before the fail and success branches run their own
                // handling.
                it.toastIfFail()
                it.fail {
                    statistics.logEvent(
                        requireContext(), "event_login_login_fail", mutableMapOf()
                    )
                    Analysis.logEvent("event_password_login_result", mapOf("isSuccess" to "False", "message" to it.detailMsg.toString()))
                    Analysis.logEvent("event_login_login_result", mapOf("isSuccess" to "False", "type" to "passwordLogin", "message" to it.detailMsg.toString()))
                    Analysis.logEvent("event_login_login_result_failed")
                }
                it.success {
                    statistics.logEvent(
                        requireContext(), "event_login_login_success", mutableMapOf()
                    )
                    // Launched in GlobalScope so the post is not tied to this fragment's lifecycle
                    // while it navigates away.
                    GlobalScope.launch { CommonBusRepository.getInstance().postUserEvent("login-success") }
                    Analysis.logEvent("event_password_login_result", mapOf("isSuccess" to "True"))
                    Analysis.logEvent("event_login_login_result", mapOf("isSuccess" to "True", "type" to "passwordLogin"))
                    Analysis.logEvent("event_login_login_result_success")
                    checkAndStartMainPage()
                }
            }
        }
    }

    private fun checkAndStartMainPage() {
        // 通知首页刷新，然后进入首页或 HSK 等级测定
        fun openMain() {
            // The refresh event is posted before navigation, so the main page sees it when it
            // opens.
            LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
            requireActivity().goHomeOrDetermineHskLevelForce()
        }
        if (AppConfigManager.getRegion() == Region.JpHb) {
            openMain()
        } else {
            openMain()
        }
    }

    /**
     * 谷歌登录
     */
    private fun signInGoogle() {
        // Nothing here dismisses this dialog on completion; the ThirdLoginView callback does.
        loadingDlg.show(childFragmentManager)
        SignIn.signIn(requireActivity(), SignInTypes.Google) {
            // The SDK result is forwarded together with its sign-in type so ThirdLoginView can
            // finish the third-party login.
            thirdLoginView.onSign(it, SignInTypes.Google)
        }
    }
}
