/*
 * Shows one app-wide floating countdown badge to non-VIP users, built on the FloatingX library.
 * setUp installs the floating control once and stores the expiry value. When that value is
 * positive, it starts a one-second CountDownTimer whose ticks write the remaining time into the
 * view and pass it to a listener. All view changes go through withAppControl, which posts work to
 * the main thread and does nothing until ensureFloatingX has installed the control under the
 * shared tag. The timer fields are guarded by lock, and a tag counter lets replaced or cancelled
 * timers ignore their ticks.
 */
package com.iflytek.clst.user.service

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.iflytek.clst.user.R
import com.iflytek.clst.user.login.SignInOverseaActivity
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.AdsFloatingWindowService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.routeTo
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.AppHelper
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle
import com.petterp.floatingx.listener.control.IFxAppControl
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object AdsFloatingWindow : AdsFloatingWindowService {

    /**
     * 唯一的Control
     */
    private val tag = "_ads_service$this"
    /**
     * Used only by onFinish to get back onto the main thread; withAppControl creates its own
     * Handler on each call.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tag of the currently valid timer; ticks of a timer whose tag no longer matches are ignored.
     */
    private var currentValidTag: Int = 0

    /**
     * At most one timer is referenced here; it is replaced or cleared only while holding lock.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Written by setUp from whichever thread calls it; Volatile makes the latest write visible to
     * readers on other threads.
     */
    @Volatile
    private var adTimestamp = 0L

    /**
     * Receives the same formatted string as the badge, e.g. "05:07".
     */
    private var onAdsTimelineChange: ((String) -> Unit)? = null

    private val localConfigChangedBroadcastFilter =
        IntentFilter(Intent.ACTION_LOCALE_CHANGED)
    /**
     * Guards countDownTimer and currentValidTag, which setUp and cancelCountDownTimer change from
     * different call paths.
     */
    private val lock = Any()

    init {
        // Registered once, on first access of the object; on receipt it pushes an empty content
        // update to the control.
        LocalBroadcastManager.getInstance(AppContext.context.applicationContext)
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    updateDescText()
                }
            }, localConfigChangedBroadcastFilter)
    }


    override fun cancelCountDownTimer() {
        synchronized(lock) {
            countDownTimer?.cancel()
            countDownTimer = null
            // Setting -1 makes any late tick of an older timer fail its tag check. The next timer
            // created by setUp then takes tag 0.
            if (currentValidTag >= 0) {
                currentValidTag = -1
            }
        }
    }

    override fun show() {
        withAppControl { ctrl ->
            val curActivity = getTopActivity() ?: obtainVisibleActivity()
            Logger.i(tag, "cur visible activity is:${curActivity}")

            // When either check fails, nothing changes, so an already visible badge stays as it
            // is.
            if (shallShow() && VipTypes.from(AppSettings.vip_member_type) == VipTypes.Not) {
                curActivity?.let {
                    // Matched by simple class name, so the badge hides on these screens instead of
                    // covering them.
                    if ("AccessVipDialog" == it.javaClass.simpleName || "AdActivity" == it.javaClass.simpleName) {
                        hide()
                    } else {

                        ctrl.show(it)
                        // Restores the visibility that hide() sets to GONE.
                        ctrl.managerView?.visibility = View.VISIBLE
                    }
                    Logger.i(tag, "showing at ${it.javaClass.simpleName}")
                }
            }
        }
    }


    override fun hide() {

        withAppControl { ctrl ->
            ctrl.managerView?.visibility = View.GONE
            if (ctrl.isShow()) {
                ctrl.hide()
                Logger.i(tag, "hide:${obtainVisibleActivity()?.javaClass?.simpleName}")
            }
        }
    }

    override fun setUp(expiredTimeStamp: Long) {
        Logger.i(tag, "setUp : $expiredTimeStamp")
        // A zero or negative value means free-VIP mode: no timer is started and updateBackground
        // picks the free badge.
        val showFreeVip = expiredTimeStamp <= 0
        adTimestamp = expiredTimeStamp
        // Must run before withAppControl; without an installed control, getControl returns null
        // and the posted block is skipped.
        ensureFloatingX()

// 释放过期的 CountDownTimer 计时器
        synchronized(lock) {
            // Cancelled right away, before the posted block runs, so the old timer stops ticking
            // even though the new one is created later.
            countDownTimer?.cancel()
            countDownTimer = null
        }
        withAppControl {

            show()
            updateBackground() //用来控制免费时隐藏免费广告字样
            synchronized(lock) {
                // 开通/续期了VIP且存在过期的定时器实例，做释放动作

                if (!showFreeVip) {
                    if (null != countDownTimer) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                    // The value is passed as milliseconds into the future, with one tick per 1000
                    // ms.
                    countDownTimer = object : CountDownTimer(expiredTimeStamp, 1000) {

                        // Assigned under lock when the timer is built. If currentValidTag was 3,
                        // this timer gets 4, and any later increment makes its ticks no-ops.
                        private val validTag = ++currentValidTag
                        override fun onTick(millisUntilFinished: Long) {
                            // millisUntilFinished 是剩余的毫秒数
                            if (validTag == currentValidTag) {
                                updateBackground()
                                val d1 = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)

                                // Hours are not taken modulo 24. For 3_725_000 ms this gives 1 h,
                                // 2 m, 5 s and the text "01:02:05"; for 125_000 ms the hours are 0
                                // and the text is "02:05".
                                val hours = d1.inWholeHours
                                val minutes = (d1.inWholeMinutes % 60).toInt()
                                val seconds = (d1.inWholeSeconds % 60).toInt()
                                val nanos = (d1.inWholeNanoseconds % 1_000_000_000).toInt()

                                Logger.i(
                                    tag,
                                    "${millisUntilFinished}-${millisUntilFinished / 1000.0f}s | h:${hours},m:${minutes},s:${seconds}"
                                )

                                // 格式化输出剩余时间
                                val d: String = if (hours > 0) {
                                    "%02d:%02d:%02d".format(Locale.getDefault(), hours, minutes, seconds)
                                } else {
                                    "%02d:%02d".format(Locale.getDefault(), minutes, seconds)
                                }

                                setDisplayText(d)
                                onAdsTimelineChange?.invoke(d)
                            }
                        }

                        override fun onFinish() {
                            //  清掉免广倒计时

                            handler.post {
                                // Zeroing both values makes the difference in shallShow 0.
                                // KEY_VIP_STATUS then tells observers to re-read the VIP state.
                                AppSettings.ad_reward_expired_time = 0L
                                AppSettings.system_time = 0L

                                LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java)
                                    .post(NoneParamsMsgEvent)
                                Logger.i("_VipStatus-onFinish", "VIP_STATUS_CHANGE")
                                show()

                                // 补偿效果
                                updateBackground()
                            }
                        }

                    }.start()
                }
            }
        }
    }

    override fun setOnTimelineChangeListener(listener: (String) -> Unit) {

        onAdsTimelineChange = listener
    }

    /**
     * The text view is shown first, since updateBackground may have hidden it.
     */
    internal fun setDisplayText(msg: String) {

        withAppControl {
            it.updateViewContent {

                it.setGone(R.id.count_down_text, false)
                it.setText(R.id.count_down_text, msg)
            }
        }

    }


    private fun updateDescText() {


        withAppControl {
            it.updateViewContent { }
        }
    }

    internal fun updateBackground() {

        withAppControl {
            it.updateViewContent {
                // Toggles between the countdown background with visible text and the free-VIP
                // image with the text hidden.
                if (AppSettings.hasAdsRewardVip()) {

                    it.setGone(R.id.count_down_text, false)
                    it.setImageResource(R.id.count_down_bg, R.drawable.bus_float_vip_time)

                } else {
                    it.setGone(R.id.count_down_text, true)
                    it.setImageResource(R.id.count_down_bg, R.drawable.bus_float_free_vip)

                }
            }
        }

    }


    private fun ensureFloatingX() {
        // Makes the install run only once: later calls find the control by tag and return.
        if (null != getControl()) {
            return
        }
        Logger.i(tag, "FloatingX.install")
        FloatingX.install(AppHelper.builder().also {
            // The click goes through withLogin before routing to the VIP access page.
            it.setOnClickListener {
                withLogin(false) {
                    routeTo("/main_a/access_vip")
                }
            }
            it.setContext(AppContext.context.applicationContext)
            it.setLayout(R.layout.new_countdown_floating)

            // 设置initView中的View配置一些属性
            it.setGravity(FxGravity.RIGHT_OR_BOTTOM)
            it.setEnableAssistDirection(0f, dp2pxInt(150f).toFloat(), 0f, dp2pxInt(15f).toFloat())
            it.setEnableEdgeAdsorption(false)
            it.setEnableLog(true, "_AdsFloatingWindow-internal")

            // 设置是否全App生效,还是具体的某个Activity内生效
            it.setEnableAllInstall(true)


            // Excluded from the app-wide install, so the badge never attaches to the overseas
            // sign-in screen.
            it.addInstallBlackClass(SignInOverseaActivity::class.java)
            it.enableFx()
            it.setTagActivityLifecycle(object : IFxProxyTagActivityLifecycle {})
            // The same tag that getControl later passes to controlOrNull.
            it.setTag(tag)
        }.build())
    }


    /**
     * The block always runs later on the main thread, even when called from it, so callers see
     * asynchronous, post-ordered updates; with no control the block is dropped.
     */
    private fun withAppControl(block: (IFxAppControl) -> Unit) {
        getControl()?.let { ctrl ->
            Handler(Looper.getMainLooper()).post {
                block(ctrl)
            }
        }
    }

    private fun getControl(): IFxAppControl? {
        return FloatingX.controlOrNull(tag)
    }


    internal fun shallShow(): Boolean {
        // Domestic or AiChinese builds show the badge while the reward expiry exceeds system_time
        // and the user is logged in and not a tourist. For example, expiry 1000 and system 400
        // give 600 > 0. Other overseas builds use the user-type check.
        if (!AppConfigManager.region.oversea || AppConfigManager.isAiChinese) {
            return (AppSettings.ad_reward_expired_time - AppSettings.system_time > 0) && UserUtil.isLogin() && !UserUtil.isTourist()
        } else return canShowFloat()
    }

    // 参数 : vip_b_c_user，vip_member_type
    private fun canShowFloat(): Boolean {
        val vip = VipTypes.from(AppSettings.vip_member_type)
        // Only a C-type user whose VIP type is not a VIP qualifies.
        val bcUser = UserTypes.from(AppSettings.vip_b_c_user) == UserTypes.CUser
        // 如果用户类型是普通的 && vip身份是No，则显示广告&Vip悬浮窗
        return bcUser && !vip.isVip() ;
    }


    internal fun obtainVisibleActivity(): Activity? {
        return AppContext.activity
    }

    internal fun getTopActivity(): Activity? {

        // 可以尝试的另外的核心点: 先获取系统提供api获取到的当前的顶层activity,然后在ksf(ActivityStack)找到相同的可以找到顶层可见的activity
        try {
            val activityManager =
                AppContext.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var className = ""

            run {
                // getRunningTasks returns at most one task here; an empty result leaves className
                // empty, so the search below finds no match.
                activityManager.getRunningTasks(1).getOrNull(0)
            }?.let {
                className = it.topActivity?.className ?: ""
            }
            Logger.i(tag, "topClassName:${className}")


            // Iterate through all activities to find the match with the top class name
            val curActivity =
                ActivityStack.list().firstOrNull {
                    val itemClassName = it.componentName?.className
                    Logger.i(tag, "itemClassName:${itemClassName}")
                    itemClassName == className
                }
            return curActivity

        } catch (e: Exception) {


            // Any exception is logged and null is returned, which makes show fall back to
            // AppContext.activity.
            Logger.e(tag, "getTopActivity failed:${e}")

        }

        return null
    }

}
