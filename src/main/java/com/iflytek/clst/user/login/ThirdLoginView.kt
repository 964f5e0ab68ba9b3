/*
 * Turns a third-party sign-in result into a logged-in app session. Cancellations and failures show
 * a toast, log analytics events and dismiss the dialog. A success asks the view model to log in
 * with the provider's id and type. If the backend reports no existing user or returns a blank
 * token, the same account data is sent to registration instead. Login and registration both store
 * the returned token, set an Adult age type first in the Ko region, then open either the HSK-level
 * flow or the main page, and post an ON_MAIN_REFRESH event.
 */
package com.iflytek.clst.user.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.AdultType
import com.iflytek.clst.user.R
import com.iflytek.clst.user.info.UserCompleteInfoViewModel
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.goHomeOrDetermineHskLevelForce
import com.iflytek.library_business.route.service.IUserEventService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_common.utils.withPendingTask
import com.iflytek.signin.api.SignInResult
import com.iflytek.signin.api.SignInTypes
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter

import java.util.LinkedHashMap

import kotlin.Pair
import kotlin.collections.mapOf

/**
 * Only onSign and register are public, and onSign is the usual entry point.
 * userCompleteInfoViewModel is used only in the Ko region branches. dlgDismissCallback defaults to
 * a no-op so that callers without a dialog can omit it.
 */
class ThirdLoginView(
    private val thirdLoginViewModel: ThirdLoginViewModel,
    private val activity: FragmentActivity,
    private val userCompleteInfoViewModel: UserCompleteInfoViewModel? = null,
    private val dlgDismissCallback: () -> Unit = {}
) {

    // Success goes on to a backend login. Cancel and Failure end here, each logging a generic
    // result event, a login result event and their two "failed" events before dismissing.
    fun onSign(result: SignInResult, types: SignInTypes) {
        when (result) {
            is SignInResult.Success -> signSuccess(result, types)
            is SignInResult.Cancel -> {
                // The toast is the localized failure text with a literal suffix, giving
                // "<text>[cancel]".
                toast(getString(R.string.user_login_fail) + "[cancel]")
                Analysis.logEvent(
                    "event_third_login_result",
                    mapOf(Pair("type", "Google"), Pair("isSuccess", "False"), Pair("message", "user cancel"))
                )
                Analysis.logEvent(
                    "event_login_login_result",
                    mapOf(Pair("isSuccess", "False"), Pair("type", "thirdLogin(Google)"), Pair("message", "user cancel"))
                )
                // 打点
                Analysis.logEvent("event_third_login_result_failed")
                Analysis.logEvent("event_login_login_result_failed")
                dlgDismissCallback()
            }

            is SignInResult.Failure -> {
                // The provider's message and code are appended. For example, message "timeout"
                // with code 7 gives "<text>timeout[7]", and the same "timeout[7]" goes into both
                // event payloads.
                toast(getString(R.string.user_login_fail) + result.message + "[${result.code}]")
                Analysis.logEvent(
                    "event_third_login_result",
                    mapOf(Pair("type", "Google"), Pair("isSuccess", "False"), Pair("message", "${result.message}[${result.code}]"))
                )
                Analysis.logEvent(
                    "event_login_login_result",
                    mapOf(Pair("isSuccess", "False"), Pair("type", "thirdLogin(Google)"), Pair("message", "${result.message}[${result.code}]"))
                )

                // 打点
                Analysis.logEvent("event_third_login_result_failed")
                Analysis.logEvent("event_login_login_result_failed")
                dlgDismissCallback()
            }

        }
    }

    private fun signSuccess(result: SignInResult.Success, types: SignInTypes) {
        val activity = activity
        // The returned state gets two observers: the onSuccess chain handles the data and the
        // second onState block handles errors, both scoped to the activity's lifecycle.
        val state = thirdLoginViewModel.login(result.info.id, types.type)
        state.onSuccess()
            .onState(activity.lifecycleScope) { bean ->
                if (bean == null || !bean.user_exist || bean.token.isBlank()) {
                    val info = result.info
                    // The provider token is passed along so registration can reuse the third-party
                    // credentials without a second sign-in.
                    val params = KRouter.LoginParams(info.email, info.id, types.type, info.token)
                    register(params)
                } else {
                    statistics.logEvent(this@ThirdLoginView.activity, "event_login_login_success", LinkedHashMap())
                    Analysis.logEvent("login-success")
                    // The session token is stored before any navigation so that the next screen
                    // starts logged in.
                    UserUtil.login(bean.token)
                    Analysis.logEvent(
                        "event_third_login_result",
                        mapOf(Pair("type", "Google"), Pair("isSuccess", "True"))
                    )
                    Analysis.logEvent(
                        "event_login_login_result",
                        mapOf(Pair("isSuccess", "True"), Pair("type", "thirdLogin(Google)"))
                    )
                    // 打点
                    Analysis.logEvent("event_third_login_result_success")
                    Analysis.logEvent("event_login_login_result_success")
                    // In Ko, navigation waits for the LiveData from updateInfo to emit. The
                    // observe call is tied to the activity, so the callback stops once the
                    // activity is destroyed.
                    if (AppConfigManager.region == Region.Ko) {
                        userCompleteInfoViewModel?.adultType = AdultType.Adult
                        userCompleteInfoViewModel?.updateInfo()?.observe(activity) {
                            checkAndStartMainPage()
                        }
                    } else {
                        checkAndStartMainPage()
                    }
                    // This runs right after navigation is started, without waiting for updateInfo
                    // to finish.
                    dlgDismissCallback()
                }
            }
        state.onState(activity.lifecycleScope) {
            // A state with no error does nothing here, so this block only reacts to failures.
            it.error?.let { thr ->
                toast(getString(R.string.user_login_fail) + (thr.message ?: ""))
                // A null throwable message becomes an empty string in both the toast and the
                // payloads.
                Analysis.logEvent(
                    "event_third_login_result",
                    mapOf(Pair("type", "Google"), Pair("isSuccess", "False"), Pair("message", thr.message ?: ""))
                )
                Analysis.logEvent(
                    "event_login_login_result",
                    mapOf(Pair("isSuccess", "False"), Pair("type", "thirdLogin(Google)"), Pair("message", thr.message ?: ""))
                )
                // 打点
                Analysis.logEvent("event_third_login_result_failed")
                Analysis.logEvent("event_login_login_result_failed")
                dlgDismissCallback()
            }
        }
    }

    fun register(params: KRouter.LoginParams) {
        // register is also called from signSuccess when the backend has no usable account for the
        // provider id.
        val state = thirdLoginViewModel.register(params)
        val activity = activity
        state.onSuccess().onState(activity.lifecycleScope) {
            // Unlike the login path, the dialog is dismissed before the session data is saved.
            dlgDismissCallback()
            // The secret key is stored before the token, and both are in place before
            // registerGoMain runs.
            AppSettings.secretKey = it.secret_key
            UserUtil.login(it.token)

            Analysis.logEvent(
                "event_register_result",
                mapOf(Pair("type", "thirdLogin(Google)"), Pair("isSuccess", "True"))
            )
            Analysis.logEvent("event_register_result_success")
            if (AppConfigManager.region == Region.Ko) {
                userCompleteInfoViewModel?.adultType = AdultType.Adult
                userCompleteInfoViewModel?.updateInfo()?.observe(activity) {
                    registerGoMain()
                }
            } else {
                registerGoMain()
            }
        }
        // On failure this path only logs: it logs a register result event, a login result event
        // and their "failed" counterparts, with no toast and no dismiss callback.
        state.onState(activity.lifecycleScope) {
            it.error?.let { thr ->
                Analysis.logEvent(
                    "event_register_result",
                    mapOf(
                        Pair("type", "thirdLogin(Google)"),
                        Pair("isSuccess", "False"),
                        Pair("message", thr.message ?: "")
                    )
                )
                Analysis.logEvent("event_register_result_failed")
                Analysis.logEvent(
                    "event_login_login_result",
                    mapOf(
                        Pair("isSuccess", "False"),
                        Pair("type", "thirdLogin(Google)"),
                        Pair("message", thr.message ?: "")
                    )
                )
                Analysis.logEvent("event_login_login_result_failed")
            }
        }
    }

    private fun registerGoMain() {
        // Clears the tourist flag so that the new account is treated as a registered user.
        UserUtil.setTourist(false)
        TheRouter.get(IUserEventService::class.java)
            ?.logEvent(activity, "event_register_success")
        Analysis.logEvent("register-success")
        // Here the refresh event is posted before navigation, whereas checkAndStartMainPage posts
        // it afterwards.
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        // When the flavor has the HSK feature, the activity is left to
        // goHomeOrDetermineHskLevelForce and is not finished here.
        if (localFlavor.feature.hasFeature("feature_determine_hsk_on_start")) {
            goHomeOrDetermineHskLevelForce(activity)
        } else {
            KRouter.goMain()
            // Finishes the login screen so that Back from the main page does not return to it.
            this@ThirdLoginView.activity.finish()
        }
    }

    private fun checkAndStartMainPage() {
        if (localFlavor.feature.hasFeature("feature_determine_hsk_on_start")) {
            goHomeOrDetermineHskLevelForce(activity)
        } else {
            // goMain is wrapped in withPendingTask, but the activity is finished right away
            // without waiting for it.
            withPendingTask {
                KRouter.goMain()
            }
            activity.finish()
        }

        // Posted in both branches, after navigation has been started.
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
    }
}
