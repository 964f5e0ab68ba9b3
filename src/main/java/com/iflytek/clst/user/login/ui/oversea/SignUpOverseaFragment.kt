/*
 * Collects an email account and a password typed twice, and validates them locally in a fixed
 * order. Only after that does it pass the request through withAnnouncement to
 * LoginViewModel.signupOversea. Each failed check shows a toast, logs an event_register_result
 * failure plus event_register_result_failed, and stops. The result is observed on the view
 * lifecycle: errors are toasted and logged, while success marks the user as non-tourist, posts a
 * register-success event and routes to the main flow. The host activity must implement
 * SignInOverseaActions, since onAttach casts to it and back navigation calls its pop().
 */
package com.iflytek.clst.user.login.ui.oversea

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserOverseaAccountSignupFragmentBinding
import com.iflytek.clst.user.login.LoginViewModel
import com.iflytek.clst.user.login.SignInOverseaActions
import com.iflytek.clst.user.login.withAnnouncement
import com.iflytek.clst.user.util.CheckUtil
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.Region
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_common.utils.withPendingTask
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Sign-up screen for the oversea account flow; create it with newInstance and attach it to an
 * activity that implements SignInOverseaActions.
 */
class SignUpOverseaFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws, so signup and its helpers only run from
     * the click listeners set up there.
     */
    private lateinit var binding: UserOverseaAccountSignupFragmentBinding

    /**
     * Built lazily on the first signup request, with this fragment's arguments handed to the
     * factory. If the model is also a LifecycleObserver, it is registered on the fragment
     * lifecycle so it receives its events.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments)).get(LoginViewModel::class.java).also {
            if (it is LifecycleObserver)
                lifecycle.addObserver(it)
        }
    }

    private lateinit var actions: SignInOverseaActions

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement SignInOverseaActions.
        actions = context as SignInOverseaActions
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserOverseaAccountSignupFragmentBinding.inflate(inflater, container, false)
        // Dark status bar icons, with the toolbar passed to ImmersionBar as the title bar so it
        // sits clear of the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding.toolBar.root)
            .init()

        // Builds the agreement notice with two tappable spans, each opening PolicyActivity with
        // the matching policy type, and renders it into the bottom info view.
        val helper = TextLinkHelper(getResString(R.string.user_read_remind_done))
        helper.addLink(getResString(R.string.user_agreement_item), true) {
            PolicyActivity.start(requireContext(), WebUrls.UserAgreementType)
        }
        helper.addLink(getResString(R.string.user_privacy_policy_item), true) {
            PolicyActivity.start(requireContext(), WebUrls.UserPrivacyType)
        }
        helper.toTextView(binding.bottom.info)

        binding.toolBar.navBack.setOnClickListener {
            actions.pop()
        }

        binding.signupBtn.setOnClickListener {
            signup()
        }

        return binding.root
    }

    private fun signup() {
        Analysis.logEvent("event_login_register_click")
        // All three fields are trimmed, so whitespace-only input counts as blank and surrounding
        // spaces never reach the server.
        val account = binding.accountText.text.toString().trim()
        val pwd = binding.pwdText.text.toString().trim()
        val confirmPwd = binding.repeatPwdText.text.toString().trim()

        // The checks run in a fixed order and the first failure wins; an empty account fails here
        // and never reaches the email check.
        if (!CheckUtil.checkAccount(account)) {  // 检查账号是否合法
            toast(getResString(R.string.user_login_not_input_account_or_password))
            Analysis.logEvent(
                "event_register_result",
                mapOf(
                    "type" to "passwordLogin",
                    "isSuccess" to "False",
                    "message" to "未输入账号密码"
                )
            )
            Analysis.logEvent("event_register_result_failed")
            return
        }

        if (!CheckUtil.checkEmail(account)) {  // 检查邮箱是否合法
            toast(getResString(R.string.bus_input_valid_mail))
            Analysis.logEvent(
                "event_register_result",
                mapOf(
                    "type" to "passwordLogin",
                    "isSuccess" to "False",
                    "message" to "未输入正确邮箱"
                )
            )
            Analysis.logEvent("event_register_result_failed")
            return
        }

        // Password and confirmation are each checked for blank before they are compared, so two
        // empty fields report a missing password rather than a match.
        if (pwd.isBlank()) {
            toast(getResString(R.string.user_login_not_input_account_or_password))
            Analysis.logEvent(
                "event_register_result",
                mapOf(
                    "type" to "passwordLogin",
                    "isSuccess" to "False",
                    "message" to "未输入密码"
                )
            )
            Analysis.logEvent("event_register_result_failed")
            return
        }

        if (confirmPwd.isBlank()) {
            toast(getResString(R.string.user_login_not_input_account_or_password))
            Analysis.logEvent(
                "event_register_result",
                mapOf(
                    "type" to "passwordLogin",
                    "isSuccess" to "False",
                    "message" to "未确认密码"
                )
            )
            Analysis.logEvent("event_register_result_failed")
            return
        }

        // The comparison runs on trimmed values, so "abc " and "abc" count as equal.
        if (pwd != confirmPwd) {
            toast(getResString(R.string.bus_pwd_inconosistent))
            Analysis.logEvent(
                "event_register_result",
                mapOf(
                    "type" to "passwordLogin",
                    "isSuccess" to "False",
                    "message" to "两次输入密码不一致"
                )
            )
            Analysis.logEvent("event_register_result_failed")
            return
        }
        // The request is deferred to withAnnouncement, which receives the agreement checkbox and
        // this callback.
        withAnnouncement(requireContext(), binding.bottom.checkBox) {
            signupInternal(account, pwd)
        }
    }

    private fun signupInternal(account: String, pwd: String) {
        // The dialog is shown before the request and dismissed on the first emitted result,
        // whether success or error. Observing with viewLifecycleOwner stops delivery once the view
        // is destroyed.
        loadingDlg.show(childFragmentManager)
        viewModel.signupOversea(account, pwd).observe(viewLifecycleOwner) { result ->
            loadingDlg.dismiss()
            // Error results are toasted by toastIfFail and also logged here with the server's
            // detail message; success is handled separately below.
            result.toastIfFail()
            if (result is KResult.Error) {
                Analysis.logEvent(
                    "event_register_result",
                    mapOf(
                        "type" to "passwordLogin",
                        "isSuccess" to "False",
                        "message" to result.detailMsg.toString()
                    )
                )
                Analysis.logEvent("event_register_result_failed")
            }
            result.success {
                Analysis.logEvent(
                    "event_register_result",
                    mapOf(
                        "type" to "passwordLogin",
                        "isSuccess" to "True"
                    )
                )
                Analysis.logEvent("event_register_result_success")
                // Marks the user as a registered account before any navigation happens.
                UserUtil.setTourist(false)

                statistics.logEvent(requireContext(), "event_register_success")
                // Runs in GlobalScope, so the post is not cancelled when this fragment or its
                // activity finishes during the navigation that follows.
                GlobalScope.launch { CommonBusRepository.instance.postUserEvent("register-success") }
                checkAndStartMainPage()
            }
        }
    }

    /**
     * Created once per fragment and reused across attempts. It is cancelable, so the user can
     * dismiss it with back; that does not stop the result observer.
     */
    private val loadingDlg: CommonLoadingDialog by lazy {
        CommonLoadingDialog().also { it.isCancelable = true }
    }

    private fun openMain() {
        // Tells listeners to refresh main-page data before navigating away.
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java)
            .post(NoneParamsMsgEvent)

        // With this flavor feature, navigation is delegated to goHomeOrDetermineHskLevelForce.
        // Otherwise the main route is queued through withPendingTask and this activity is finished
        // right away.
        if (localFlavor.feature.hasFeature("feature_determine_hsk_on_start")) {
            goHomeOrDetermineHskLevelForce(requireActivity())
        } else {
            withPendingTask {
                // 显示主页面
                KRouter.goMain()
            }
            requireActivity().finish()
        }
    }

    companion object {
        fun newInstance(): SignUpOverseaFragment {
            return SignUpOverseaFragment()
        }
    }

    /**
     * Reads the configured region; either branch ends in openMain. Internal, so other code in the
     * module can trigger the same post-signup navigation.
     */
    internal fun checkAndStartMainPage() {
        val region: Region? = AppConfigManager.region
        if (region == Region.JpHb) {
            openMain()
        } else {
            openMain()
        }
    }

    /**
     * Null text is ignored rather than shown.
     */
    private fun toast(text: String?) {
        if (text != null)
            Toast.makeText(
                requireContext(),
                text,
                Toast.LENGTH_SHORT
            ).show()
    }
}
