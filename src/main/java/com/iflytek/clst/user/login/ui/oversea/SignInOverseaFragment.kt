/*
 * Builds the overseas sign-in screen, with buttons for sign-up, account sign-in, Google sign-in
 * and an optional visitor mode. The host activity must implement SignInOverseaActions, because the
 * sign-up and account buttons hand control straight to it. Google sign-in shows a loading dialog
 * and calls the SignIn library, and its result goes to ThirdLoginView, whose callback dismisses
 * the dialog. The visitor button starts hidden, and a server config lookup decides whether it
 * appears.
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
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserOverseaSigininFragmentBinding
import com.iflytek.clst.user.login.SignInOverseaActions
import com.iflytek.clst.user.login.ThirdLoginView
import com.iflytek.clst.user.login.ThirdLoginViewModel
import com.iflytek.clst.user.login.withAnnouncement
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_common.utils.withPendingTask
import com.iflytek.signin.api.SignIn
import com.iflytek.signin.api.SignInTypes
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.launch

class SignInOverseaFragment : Fragment() {
    /**
     * Created on first use and cancelable by the user; signInGoogle shows it and ThirdLoginView's
     * dismiss callback closes it.
     */
    private val loadingDlg by lazy {
        CommonLoadingDialog().apply {
            isCancelable = true
        }
    }

    /**
     * Built on first access from the fragment arguments through ViewModelFactory; if it is a
     * LifecycleObserver it is registered on the fragment lifecycle once, at that moment.
     */
    private val thirdLoginViewModel: ThirdLoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments)).get(ThirdLoginViewModel::class.java)
            .also { vm ->
                if (vm is LifecycleObserver) {
                    lifecycle.addObserver(vm)
                }
            }
    }

    /**
     * Calls requireActivity when first accessed, so it must not be touched before the fragment is
     * attached.
     */
    private val thirdLoginView: ThirdLoginView by lazy {
        ThirdLoginView(
            thirdLoginViewModel, requireActivity(), dlgDismissCallback = {
                loadingDlg.dismiss()
            }
        )
    }

    private lateinit var actions: SignInOverseaActions
    lateinit var binding: UserOverseaSigininFragmentBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement SignInOverseaActions, which the
        // sign-up and account buttons rely on.
        actions = (context as SignInOverseaActions)
    }

    override fun onStart() {
        super.onStart()
        Analysis.logEvent("event_login_export")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserOverseaSigininFragmentBinding.inflate(inflater, container, false)

        val readRemindDone = TextLinkHelper(getResString(R.string.user_read_remind_done))
        readRemindDone.addLink(getResString(R.string.user_agreement_item), underline = true) {
            PolicyActivity.start(requireContext(), WebUrls.UserAgreementType)
        }
        readRemindDone.addLink(getResString(R.string.user_privacy_policy_item), underline = true) {
            PolicyActivity.start(requireContext(), WebUrls.UserPrivacyType)
        }
        readRemindDone.toTextView(binding.bottom.info)


        // The label is "Google" followed by the localized login text, for example "Google " plus
        // the user_login_btn string.
        binding.loginText.text = "Google ${getResString(R.string.user_login_btn)}"
        binding.signupBtn.setOnClickListener {
            actions.signup()
        }
        binding.accountSigninBtn.setOnClickListener {
            actions.signInAccount()
        }
        binding.googleSigninBtn.setOnClickListener {
            Analysis.logEvent("event_third_login_clicked", mapOf("type" to "Google"))
            // Google sign-in is started only through withAnnouncement, which is given the
            // agreement checkbox.
            requireContext().withAnnouncement(binding.bottom.checkBox) {
                signInGoogle()
            }
        }

        binding.closeButton.setOnClickListener {
            Analysis.logEvent("event_visitor_mode_clicked")
            // A tourist just closes the activity; otherwise a tour session is requested before
            // leaving.
            if (UserUtil.isTourist()) {
                requireActivity().finish()
            } else {
                // Observing with viewLifecycleOwner ends delivery once the view is destroyed.
                thirdLoginViewModel.takeATour().observe(viewLifecycleOwner) {
                    it.onSuccess {
                        // A flavor feature chooses between routing to HSK-level determination and
                        // going straight to the main screen.
                        if (localFlavor.feature.hasFeature("feature_determine_hsk_on_start")) {
                            requireActivity().goHomeOrDetermineHskLevelForce()
                        } else {
                            withPendingTask {
                                KRouter.goMain()
                            }
                            requireActivity().finish()
                        }
                    }.onFailure {
                        // A failure whose message is null shows no toast.
                        it.message?.let { message ->
                            ToastUtils.showShort(message)
                        }
                    }
                }
            }
        }
        binding.closeButton.visibility = View.GONE
        // The visitor-mode entry is shown only when the server config enables it
        lifecycleScope.launch {
            CommonBusRepository().getSystemConfig("visitor_mode").success {
                Logger.i("SignInOverseaFragment", "get visitor_mode res:$it")
                // String.toBoolean is true only for "true" in any letter case, so a null value or
                // any other string keeps the button hidden.
                binding.closeButton.visibility = if (it?.toBoolean() == true) View.VISIBLE
                else View.GONE
            }
        }

        return binding.root
    }

    fun signInGoogle() {
        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        loadingDlg.show(childFragmentManager)
        SignIn.signIn(
            requireActivity(),
            SignInTypes.Google
        ) {
            // The raw sign-in result is forwarded along with its type, so ThirdLoginView can
            // finish the login and dismiss the dialog.
            thirdLoginView.onSign(it, SignInTypes.Google)
        }
    }

    companion object {
        /**
         * Sets no arguments, so ViewModelFactory receives null arguments.
         */
        fun newInstance(): SignInOverseaFragment {
            return SignInOverseaFragment()
        }
    }
}
