/*
 * An activity shown as a dialog that offers three ways to get VIP: buying it, watching rewarded
 * ads, and inviting others when the config allows. onCreate picks a banner for the current
 * language, wires the buttons and shows a loading dialog until the view model's invitationCfg
 * yields a result, which then reveals the mission cards. A rewarded ad leads through
 * ReWatchAdsHelper to awardUserVip, which posts the watch count, reloads user info, resets the
 * floating countdown and broadcasts a VIP status event. The shared adsFloatingWindowService feeds
 * countdown text into mission1 until onDestroy replaces its listener.
 */
package com.iflytek.clst.component_main.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainAccessVipDialogBinding
import com.iflytek.clst.component_main.dialog.AccessVipLoadingDialog
import com.iflytek.clst.component_main.widget.ReWatchAdsHelper
import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.confirmLanguage
import com.iflytek.ksf.component.language
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.InvitationRouteService
import com.iflytek.library_business.route.service.RewardAdsService
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class AccessVipDialog : FragmentActivity() {
    private val binding by lazy {
        MainAccessVipDialogBinding.inflate(layoutInflater)
    }

    /**
     * Covers ad loading and reward posting; it is shown and hidden from both watchAds and
     * awardUserVip.
     */
    private val loadingView by lazy {
        CommonLoadingDialog()
            .apply { isCancelable = true }
    }
    /**
     * Shown at the end of onCreate and dismissed by the first Error or Success from invitationCfg.
     */
    private val loadingOnCreateView by lazy {
        AccessVipLoadingDialog()
            .apply { isCancelable = true }
    }

    private val mViewModel: AccessVipViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it sets up is in place before
        // the layout is inflated.
        confirmLanguage(this)
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(binding.root)

        // Maps the language to a drawable suffix; ID maps to "in", and any unlisted language falls
        // back to "en", so Language.ID selects main_access_vip_banner_in.
        fun code2Name(code: Language): String {
            return when (code) {
                Language.ZH -> "zh"
                Language.RU -> "ru"
                Language.TH -> "th"//泰国
                Language.VI -> "vi"//越南
                Language.AR -> "ar"
                Language.KO -> "ko"//韩国
                Language.MS -> "ms"//马来西亚
                Language.JA -> "ja"//日本
                Language.ID -> "in"//印尼
                Language.Fr -> "fr"
                Language.ES -> "es"
                else -> "en"
            }
        }

        val name = code2Name(language)
        // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0) then
        // leaves the header without a background.
        val res = resources.getIdentifier("main_access_vip_banner_${name}", "drawable", packageName)
        binding.header.setBackgroundResource(res)

        // Each tick from the service is written into mission1's countdown text; onDestroy swaps
        // this for an empty listener.
        adsFloatingWindowService?.setOnTimelineChangeListener { time ->
            binding.misson1.countdownTv.text = time
        }

        binding.closeBtn.setOnClickListener { finish() }

        binding.buyBtn.setOnClickListener {
            Analysis.logEvent("event_paid_window_vip_clicked")
            withLogin {
                KRouter.goVip()
            }
        }
        // Both cards stay hidden until invitationCfg delivers a result.
        binding.misson1.root.visibility = View.GONE
        binding.misson2.root.visibility = View.GONE

        val mission2Holder = binding.misson2

        mission2Holder.taskTv.text = getString(R.string.main_misson2)
        mission2Holder.title.text = getString(R.string.main_invite_for_vip)
        mission2Holder.totalDesc.text = getString(R.string.main_invitation_hint)
        mission2Holder.totalDesc.visibility = View.VISIBLE
        mission2Holder.countdownTv.visibility = View.GONE
        mission2Holder.countdownDesc.visibility = View.GONE
        mission2Holder.icon.setBackgroundResource(R.drawable.main_vip_dialog_ic_invite)
        mission2Holder.goBtn.setOnClickListener {
            TheRouter.get(InvitationRouteService::class.java)
                ?.openInvitation(this)
        }

        binding.misson1.taskTv.text = getString(R.string.main_vip_mission1)
        binding.misson1.title.text = getString(R.string.main_vip_watch_ads_title)
        binding.misson1.countdownDesc.text = getString(R.string.main_vip_free_time_left)
        binding.misson1.goBtn.setOnClickListener {
            watchAds()
        }
        // An Error shows only mission1. A Success also shows mission2, but only when the
        // "activityButton" entry has value "1" and the region is Foreign. For example, a value of
        // "1" in a non-Foreign region hides it, and a null list gives a null value, which also
        // hides it.
        mViewModel.invitationCfg.observe(this) {
            if (it is KResult.Error) {
                loadingOnCreateView.dismiss()
                binding.misson1.root.visibility = View.VISIBLE
            }
            if (it is KResult.Success) {
                loadingOnCreateView.dismiss()
                val cfg = it.data
                val codeValue = cfg?.firstOrNull { item -> item.code == "activityButton" }?.value
                val flag = codeValue == "1" && AppConfigManager.region == Region.Foreign
                if (flag) binding.misson2.root.visibility = View.VISIBLE else binding.misson2.root.visibility = View.GONE
                binding.misson1.root.visibility = View.VISIBLE
            }
        }
        // The loading dialog is shown after the observer is registered, so the observer's dismiss
        // calls have a dialog to close.
        loadingOnCreateView.show(supportFragmentManager, "vip")
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Hides the floating ads window each time this screen comes to the front.
        adsFloatingWindowService?.hide()
    }


    override fun onStart() {
        super.onStart()
        Analysis.logEvent("event_paid_window_export")
    }

    override fun onDestroy() {
        // Replaces the listener with an empty one, so the service stops writing into this
        // activity's binding once the activity is destroyed.
        adsFloatingWindowService?.setOnTimelineChangeListener { }
        super.onDestroy()
    }

    /**
     * Three callbacks are passed to showAd: a loading flag, an ad-shown hook and a rewarded flag.
     * If no ad id is stored, an empty string is passed. After a reward, onReWatch calls watchAds
     * again, and onClose hands the count from ReWatchAdsHelper to awardUserVip.
     */
    private fun watchAds() {
        Analysis.logEvent("event_paid_window_advertise_clicked")
        withLogin {
            val admobService = TheRouter.get(RewardAdsService::class.java)
            admobService?.showAd(
                SharedPreferenceStorage.admobRewardAdsId ?: "",
                this@AccessVipDialog,
                {
                    // True shows the loading dialog and false hides it.
                    if (it) {
                        loadingView.showDialog(supportFragmentManager)
                    } else {
                        loadingView.hideDialog()
                    }
                },
                {
                    adsFloatingWindowService?.hide()
                },
                {
                    Logger.i("_AdMobService-AVD", "onRewarded:${it}")
                    if (it) {
                        // 展示再次观看激励
                        ReWatchAdsHelper.showDialog(supportFragmentManager, 10.dp,
                            onReWatch = {
                                watchAds()
                            },
                            onClose = { con ->
                                awardUserVip(con)
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * Shows the loading dialog, posts the watch count and, on success, waits and then refreshes
     * the VIP state from user info. Whether or not the post succeeds, it then reports postResult
     * through onAwardResult.
     */
    private fun awardUserVip(watchCount: Int) {
        lifecycleScope.launch {
            // Any exception here, such as toLong failing on a malformed timestamp, is caught and
            // printed, and "finish" is still logged.
            runCatching {
                withContext(Dispatchers.Main) {
                    // A failure while showing the dialog is swallowed here, so it cannot stop the
                    // reward from being posted.
                    runCatching {
                        loadingView.showDialog(supportFragmentManager)
                    }
                }
                Logger.i("_AdMobService-AVD", "awardUserVip:watchCount=${watchCount}")
                val postResult = MainRepository.getInstance()
                    .postAdsReward(
                        watchCount,
                    )
                Logger.i("_AdMobService-AVD", "postAdsResult:${postResult}")
                // On failure the loading dialog is closed, but onAwardResult below still receives
                // the failed result.
                if (!postResult.isSuccess) {
                    dismissLoadingDlg()
                } else {
                    // Waits 600 ms before requesting user info.
                    delay(600)
                    //获取最新的会员时长，刷新全局 VIP 状态
                    MainRepository.getInstance().getUserInfo()
                        .success {
                            if (it != null) {
                                it.member_info?.apply {
                                    val expireTimeMs =
                                        if (ad_reward_expire_time.isBlank()) 0L else ad_reward_expire_time.toLong()
                                    val serverTime =
                                        if (system_timestamp.isBlank()) 0L else system_timestamp.toLong()
                                    // The difference is in milliseconds and is rounded to whole
                                    // seconds. For example, 100000 - 37600 = 62400 gives 62.4 s,
                                    // which rounds to 62, so setUp receives 62000.
                                    val diff = expireTimeMs - serverTime
                                    // Blank timestamps are read as 0, so a missing expiry or a
                                    // past one both reset the countdown with setUp(0).
                                    if (expireTimeMs > 0 && diff > 0) {
                                        //有剩余时长
                                        Logger.i("_distance", "$expireTimeMs-$serverTime->(${(diff / 1000f).roundToInt()})")
                                        adsFloatingWindowService?.setUp((diff / 1000f).roundToInt() * 1000L)
                                    } else {
                                        adsFloatingWindowService?.setUp(0L)
                                    }
                                    UserUtil.setVipInfo(
                                        member_type,
                                        member_expire_time,
                                        b_c_user,
                                        expireTimeMs,
                                        system_timestamp,
                                    )
                                    // Posted only when member_info is present, after UserUtil has
                                    // stored the new values.
                                    LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
                                }
                            }
                        }
                    // Runs after the user-info request whatever its outcome, because only the
                    // inner block depends on success.
                    dismissLoadingDlg()// 关闭广告加载进度条
                }
                // Runs for both a successful and a failed post.
                withContext(Dispatchers.Main) {
                    onAwardResult(
                        this@AccessVipDialog,
                        postResult
                    )// 显示结果
                }
            }.onFailure {
                it.printStackTrace()
            }
            Logger.i("_AdMobService-AVD", "finish")
        }
    }

    /**
     * Switches to the main thread and ignores any failure from dismiss.
     */
    private suspend fun dismissLoadingDlg() {
        withContext(Dispatchers.Main) {
            runCatching {
                loadingView.dismiss()
            }
        }
    }

}
