package com.iflytek.clst.user.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.user.TourTokenResponseCheck
import com.iflytek.clst.user.UserRepository
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.clst.user.login.ThirdLoginApiService.ThirdLoginResponseBean

/** Google / Facebook accounts on the server: log in, register, and the guest (tour) session. */
class ThirdLoginViewModel : ViewModel() {

    private val api get() = RetrofitManager.service(ThirdLoginApiService::class.java, false)
    private val repository by lazy { UserRepository() }

    /** Unknown accounts answer user_exist false (and no token): the caller registers them. */
    fun login(openId: String, type: String): Vue.AsyncState<ThirdLoginResponseBean?> =
        Vue.method(viewModelScope) { api.loginBySocial(openId, type).dataOrThrow() }

    /** Registers the provider's account (its e-mail, id and token) and returns the new session. */
    fun register(params: KRouter.LoginParams): Vue.AsyncState<ThirdLoginResponseBean> =
        Vue.method(viewModelScope) {
            api.registerBySocial(
                openId = params.openId,
                type = params.type,
                email = params.email,
                password = "",
                apiToken = params.token,
                deviceId = AppInfoUtils.getAndroidId(),
            ).dataOrThrow()
        }

    /** Guest mode: asks for a visitor token; the app then runs as a tourist without a session. */
    fun takeATour(): LiveData<Result<String>> = liveData {
        val result = try {
            with(repository) { api.getTourToken().onResponse(TourTokenResponseCheck) }
        } catch (e: Exception) {
            KResult.Error(KResult.ERROR_NETWORK, e.message ?: e.javaClass.simpleName)
        }
        when (result) {
            is KResult.Success -> {
                UserUtil.setTourist(true)
                emit(Result.success(result.data))
            }
            is KResult.Error -> emit(Result.failure(Exception(result.errorMsg)))
        }
    }

    private fun <T> BaseResponse<T>.dataOrThrow(): T {
        if (!isSuccess) throw IllegalStateException(msg ?: "error $code")
        @Suppress("UNCHECKED_CAST")
        return data as T
    }
}
