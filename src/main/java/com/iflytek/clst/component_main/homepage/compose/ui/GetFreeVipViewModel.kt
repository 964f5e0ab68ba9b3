/*
 * Backs a free-VIP dialog. On creation it loads the VIP combo list on the IO dispatcher and
 * exposes the monthly combo and a formatted buy label as Compose state. Buying is handed to
 * ConfirmVipRouteAction. Watching a rewarded ad requires login; a granted reward opens a re-watch
 * dialog that either loops back into watchAds or passes the watch count to awardUserVip. That
 * method posts the reward, reloads user info, sets the floating countdown window, stores VIP info
 * and broadcasts a VIP status event before dismissing.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.clst.component_main.widget.ReWatchAdsHelper
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.RewardAdsService
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetFreeVipViewModel : ViewModel() {

    var isLoadingAds by mutableStateOf(false)

    /**
     * Currency suffix appended to the combo price in buyName.
     */
    val unit = if (AppConfigManager.region.oversea) "USD" else "CNY"

    val policyText: String by mutableStateOf(
        String.format(
            getString(R.string.bus_user_read_agree_policy),
            getString(R.string.user_vip_policy_tag)
        )
    )

    /**
     * Written only by init; stays null if the fetch fails or no monthly combo exists.
     */
    var taget: ComboEntity? by mutableStateOf(null)
        private set

    /**
     * Dashes remain shown if the combo is missing or loading fails.
     */
    var buyName: String by mutableStateOf("------")
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val userService: IUserService? = TheRouter.get(IUserService::class.java)
                // A missing provider throws IllegalStateException, which the catch below logs,
                // leaving all state at its defaults.
                checkNotNull(userService) { "Not Find Provider" }

                val vipComboList = userService.getVipComboList().onEach { Logger.d("GetFreeVip", "$it") }

                // Only the monthly membership combo is offered here
                val combo = vipComboList.firstOrNull { it.combo_code == "yixue_member_month" }
                if (combo != null) {
                    // Name fallback order is the extra name text, then combo_name, then an empty
                    // string; for example, price 9.9 overseas formats as "9.9 USD" with that name.
                    val comboName = combo.extra?.name?.text() ?: combo.combo_name ?: ""
                    buyName = String.format(
                        getString(R.string.main_vip_dialog_buy),
                        "${combo.price} $unit",
                        comboName
                    )
                }
                // Assigned even when null, so the buy action sees no combo.
                taget = combo
            } catch (e: Exception) {
                Logger.d("GetFreeVip", "getVipComboList failed: $e")
            }
        }
    }

    /** Buy: the VIP page opens with the offered combo chosen, and the dialog closes. */
    fun buyVip(dialog: GetFreeVipDialog) {
        ConfirmVipRouteAction(this, dialog).invoke()
    }

    fun watchAds(
        fragmentManager: FragmentManager,
        onDismiss: () -> Unit = {}
    ) {

        Analysis.logEvent("event_paid_window_advertise_clicked")
        // Without a current activity nothing further happens, though the click event has already
        // been logged.
        val activity = AppContext.activity ?: return
        withLogin {
            // If no RewardAdsService is registered the safe call skips the ad silently.
            TheRouter.get(RewardAdsService::class.java)?.showAd(

                SharedPreferenceStorage.admobRewardAdsId ?: "",
                activity,
                onAdLoading = { loading ->
                    if (loading) {
                        isLoadingAds = true
                    } else {
                        isLoadingAds = false
                    }
                },
                onPlayFinished = {
                    adsFloatingWindowService?.hide()
                },
                onRewarded = { result ->
                    Logger.i("GetFreeVip", "onRewarded:$result")
                    if (result) {
                        // The first lambda re-enters watchAds with the same arguments, so ads can
                        // be chained; the second receives the accumulated watch count for
                        // awardUserVip.
                        ReWatchAdsHelper.showDialog(fragmentManager, 100.dp, {
                            watchAds(fragmentManager, onDismiss)
                        }) {
                            awardUserVip(onDismiss, it)
                        }
                    }
                }
            )
        }
    }

    fun awardUserVip(
        onDismiss: () -> Unit,
        watchCount: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading state is cleared on the main thread before any network work.
                withContext(Dispatchers.Main) { isLoadingAds = false }
                Logger.i("GetFreeVip", "awardUserVip:watchCount=$watchCount")

                val result = MainRepository.getInstance().postAdsReward(watchCount)
                Logger.i("GetFreeVip", "postAdsResult:$result")
                if (!result.isSuccess) {
                    // On a failed post, the dialog closes without refreshing VIP state; this runs
                    // on the IO dispatcher.
                    onDismiss()
                } else {
                    // Waits 600 ms before reloading user info.
                    delay(600)
                    MainRepository.getInstance().getUserInfo().success {
                        it?.run {
                            member_info?.run {
                                // Blank timestamps become 0; a non-numeric value throws, which the
                                // outer catch swallows, so onDismiss is skipped.
                                val adRewardExpireTime = ad_reward_expire_time.ifBlank { "0" }.toLong()
                                val systemTime = system_timestamp.ifBlank { "0" }.toLong()
                                val diff = adRewardExpireTime - systemTime

                                // Example: expiry 1,000,125,400 and system time 1,000,000,000 give
                                // diff 125,400, which rounds to 125 and sets up 125,000; an
                                // expired or absent reward sets up 0.
                                if (adRewardExpireTime > 0 && diff > 0) {
                                    val second = (diff / 1000f).roundToInt()
                                    Logger.i("GetFreeVip", "$adRewardExpireTime-$systemTime->($second)")
                                    adsFloatingWindowService?.setUp(second * 1000L)
                                } else {
                                    adsFloatingWindowService?.setUp(0)
                                }

                                // Expiry goes in as the parsed Long, while the system timestamp is
                                // passed as its raw string.
                                UserUtil.setVipInfo(
                                    member_type,
                                    member_expire_time,
                                    b_c_user,
                                    adRewardExpireTime,
                                    system_timestamp
                                )
                                // Tells observers of KEY_VIP_STATUS that membership data changed.
                                LiveEventBus.get(
                                    "KEY_VIP_STATUS",
                                    NoneParamsMsgEvent::class.java
                                ).post(NoneParamsMsgEvent)
                            }
                        }
                    }

                    // Runs once the success block finishes, including when user info did not load.
                    onDismiss()
                }

                // Only logs the failure; no state changes here.
                withContext(Dispatchers.Main) {
                    if (!result.isSuccess) {
                        Logger.i("GetFreeVip", "awardUserVip failed:$result")
                    }
                }
            } catch (e: Throwable) {
                // Any throwable ends the flow here, without calling onDismiss.
                e.printStackTrace()
            }
            Logger.i("GetFreeVip", "finish")
        }
    }
}
