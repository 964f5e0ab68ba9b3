/*
 * Builds the home banner list and auto-advances a pager through it. refresh collects banner slides
 * and possibly one invitation entry into a local list, then publishes it to adsImgList in a single
 * assignment. startLoop runs in the caller's scope and moves the pager one page every four
 * seconds, wrapping at the end. endLoop only clears the flag that this loop checks.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_main.homepage.compose.HomeStudyRepo
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClientAdsBoxViewModel : ViewModel() {
    private val TAG = "ClientAdsBoxViewModel"
    /**
     * Compose-observable state, always replaced as a whole list, so readers see either the old
     * list or the new one.
     */
    var adsImgList by mutableStateOf(listOf<ClientAdsInfo>())
        private set

    private val repo = HomeStudyRepo()
    private val durationMs = 4000L

    /**
     * Volatile so that the write in endLoop is seen by the loop coroutine.
     */
    @Volatile
    private var loop = true

    fun refresh() {
        viewModelScope.launch {
            val tempList = arrayListOf<ClientAdsInfo>()
            repo.fetchHomeBanner().success { response ->
                tempList.addAll(
                    response?.slideUrl?.map {
                        ClientAdsInfo(
                            it.url ?: "",
                            it.langText ?: "",
                            it.extra ?: "",
                            it.type ?: ""
                        )
                    } ?: listOf()
                )
            }

            // The invitation config is requested even when the banner fetch fails; if it fails
            // too, the list holds only banners.
            val invitationCfg = MainRepository().getInvitationCfg()

            if (invitationCfg is KResult.Success) {
                // Null when no config entry has the code "activityButton", which hides the button.
                val data = invitationCfg.data?.find { it.code == "activityButton" }?.value

                val showInvitationBtn =
                    data == "1" && AppConfigManager.region == Region.Foreign

                Logger.i(TAG, "showInvitationBtn:$showInvitationBtn")

                val isBusinessUser = UserTypes.from(AppSettings.vip_b_c_user) == UserTypes.BUser

                Logger.i(TAG, "isBusinessUser:$isBusinessUser")

                if (!isBusinessUser && showInvitationBtn) {
                    // Example: three slides plus a qualifying user gives four entries, the last
                    // with an empty URL.
                    tempList.add(ClientAdsInfo("", type = "banner_user_ads"))
                }
            }

            adsImgList = tempList
        }
    }


    /**
     * Each call launches another coroutine; two calls without endLoop run two loops that share one
     * flag.
     */
    fun startLoop(scope: CoroutineScope, pagerState: PagerState) {
        loop = true
        Logger.i(TAG, "startLoop loop:${loop}")
        scope.launch {
            while (loop) {
                Logger.i(TAG, "animateScrollToPage")
                delay(durationMs)
                // With zero or one entry nothing scrolls, but the loop keeps ticking.
                if (adsImgList.isNotEmpty() && adsImgList.size > 1) {
                    try {
                        // Example: size 3 and current page 2 gives 3 % 3 = 0, which wraps to the
                        // first page.
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % adsImgList.size)
                    } catch (e: Exception) {
                        Logger.e(TAG, "animateScrollToPage failed: ${e}")
                    }
                }
            }
        }
    }

    fun endLoop() {
        Logger.i(TAG, "endLoop")
        // The loop exits at its next flag check, so an ongoing delay still finishes and one more
        // scroll can happen.
        loop = false
    }

}
