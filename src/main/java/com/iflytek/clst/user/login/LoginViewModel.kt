package com.iflytek.clst.user.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.iflytek.clst.component_main.api.WizardInfo
import com.iflytek.clst.component_main.startup.StartupRepository
import com.iflytek.clst.user.UserRepository
import com.iflytek.clst.user.loginFlow
import com.iflytek.clst.user.registerForeignFlow
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.TokenException
import com.iflytek.library_business.utils.dataOrEmitIfError
import kotlinx.coroutines.CancellationException

/** Whether the account page logs in or registers (Foreign region switches in place). */
enum class PageTypes(val type: String) {
    Login("login"),
    Register("register");

    companion object {
        fun from(type: String?): PageTypes = values().firstOrNull { it.type == type } ?: Login
    }
}

/** Account + password log-in and e-mail registration, with the form state of the log-in pages. */
class LoginViewModel : ViewModel() {

    private val repository by lazy { UserRepository() }

    /** The log-in went through but the account has no phone bound (it is bound next). */
    val noBindMobile get() = repository.noBindMobile

    val pageType = liveDataOf(PageTypes.Login)
    val accountText = liveDataOf("")
    val passwordText = liveDataOf("")
    val accountEtFocus = liveDataOf(false)
    val passwordEtFocus = liveDataOf(false)
    val accountClearEnable = liveDataOfMerge(accountText, accountEtFocus) { t, f -> !t.isNullOrBlank() && f == true }
    val passwordClearEnable = liveDataOfMerge(passwordText, passwordEtFocus) { t, f -> !t.isNullOrBlank() && f == true }
    val plaintextEnable = liveDataOf(false)

    /** User agreement + privacy policy read, and (China) the child protection rules read. */
    val msgReadIt = liveDataOf(false)
    val msgReadIt2 = liveDataOf(false)

    val infoAllFilled: LiveData<Boolean> =
        liveDataOfMerge(accountText, passwordText) { a, p -> !a.isNullOrBlank() && !p.isNullOrBlank() }.map { it }

    /** Whether the signed-in user has been through the newcomer guide (asked after a Korea log-in). */
    val wizardInfo: LiveData<KResult<WizardInfo>>
        get() = liveData { emit(StartupRepository().getWizardInfo()) }

    /** Log-in with what the form holds, after the captcha. */
    fun loginWithGeeTest(activity: FragmentActivity): LiveData<KResult<String>> =
        accountSignInOversea(accountText.value?.trim() ?: "", passwordText.value?.trim() ?: "", activity)

    /** Registration with what the form holds (e-mail + password). */
    fun register(activity: FragmentActivity): LiveData<KResult<String>> =
        signupOversea(accountText.value?.trim() ?: "", passwordText.value?.trim() ?: "")

    fun accountSignInOversea(account: String, password: String, activity: FragmentActivity): LiveData<KResult<String>> =
        liveData {
            val gee = repository.setupGeeTest(activity).dataOrEmitIfError(this) ?: return@liveData
            val traceKey = System.currentTimeMillis().toString()
            emit(request { repository.loginFlow(password, gee, account, traceKey) })
        }

    fun signupOversea(email: String, password: String): LiveData<KResult<String>> = liveData {
        emit(request { repository.registerForeignFlow(email, password) })
    }

    /** The flows call the API directly: a request that gets no answer becomes a network error. */
    private suspend fun <T> request(block: suspend () -> KResult<T>): KResult<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: TokenException) {
        throw e
    } catch (e: Exception) {
        KResult.Error(KResult.ERROR_NETWORK, e.message ?: e.javaClass.simpleName, detailMsg = e.javaClass.simpleName)
    }
}
