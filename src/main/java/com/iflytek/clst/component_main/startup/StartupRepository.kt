package com.iflytek.clst.component_main.startup

import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.clst.component_main.api.WizardInfo
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.AppInfoUtils

/**
 * Start-up requests. Failures come back as KResult.Error and never throw (except a rejected
 * token), so the splash chain can always go on.
 */
class StartupRepository : BaseRepository() {

    private val api: StartupApi
        get() = RetrofitManager.service(StartupApi::class.java)

    /**
     * A code other than 200 is an error as well; ServerNotifyAndUpgradeTask goes on in both cases.
     */
    suspend fun fetchOptServerData(): KResult<LoginOPTServerApiEntity> = safeApiCall {
        val entity = api.fetchOptServerInfo(AppInfoUtils.getVersionInfoInt())
        BaseResponse(entity.code, entity.msg, entity)
    }

    /**
     * The client's address as the server sees it, or "" when it cannot be had.
     */
    suspend fun getIP(): String {
        val result = safeApiCall { api.fetchIP() }
        return (result as? KResult.Success)?.data?.ip ?: ""
    }

    suspend fun getWizardInfo(): KResult<WizardInfo> = safeApiCall { api.fetchWizardInfo() }
}
