/*
 * Recreates an activity when the user's VIP status changes while it is alive, carrying one
 * caller-supplied integer across the recreation. A lifecycle observer listens to the sticky
 * "KEY_VIP_STATUS" bus event only between ON_START and ON_STOP. File-level maps keyed by activity
 * class hold the last seen status and the saved integer. ON_CREATE of the next instance passes
 * that integer to onRestore.
 */
package com.iflytek.library_business

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.extensions.isLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus


/**
 * Shared by every activity using linkToVipStatus; an entry lives from an onSave until the next
 * ON_CREATE of the same key consumes and removes it.
 */
private val retainedMap = mutableMapOf<String, Int>()
private val cachedState = mutableMapOf<String, Boolean>()
private fun log(msg: String) {
    Logger.i("_VipAffairs", msg)
}

/**
 * on activity visible with new vip status, and when [AppCompatActivity.isFinishing] is false
 * savedInstanceState will be keep after [AppCompatActivity.recreate].
 *
 * use [onSave] as outState, and [onRestore] will be [AppCompatActivity.onCreate] end.
 *
 * @see [AppCompatActivity.onSaveInstanceState] for further instruction.
 */
fun AppCompatActivity.linkToVipStatus(
    onSave: () -> Int = { 0 },
    onRestore: (state: Int) -> Unit = {}
) {
    // The key is per class, not per instance, so two live instances of one activity class share
    // one cached status and one retained value.
    val key = "${packageName}/${this::class.java.name}"
    // Seeding the status means the sticky event replayed on the first ON_START recreates only if
    // the status really differs.
    cachedState[key] = isVip()
    val vipStatesObserver = Observer<NoneParamsMsgEvent> {
        val vip = isVip()
        if (cachedState[key] != vip) {
            cachedState[key] = vip
            if (!isFinishing) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val state = onSave()
                    log("$key onSave on visible:$state")
                    // Negative results mean nothing to keep; the default onSave returns 0, which
                    // is stored.
                    state.takeIf { r -> r >= 0 }?.let { r ->
                        retainedMap[key] = r
                    }
                }
                adsFloatingWindowService?.cancelCountDownTimer()
                recreate()
            }
        }
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

            if (event == Lifecycle.Event.ON_CREATE) {
                retainedMap[key]?.let {
                    onRestore(it)
                    log("$key onRestore ${it}")
                    retainedMap.remove(key)
                    log("$key Remove ${it}")
                }
            }

            if (event == Lifecycle.Event.ON_START) {
                LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java)
                    .observeSticky(source, vipStatesObserver)
            }

            // With the observer removed while stopped, a status change is caught by the sticky
            // replay on the next ON_START.
            if (event == Lifecycle.Event.ON_STOP) {
                val state = onSave()
                log("$key onSave after on stop " + state)
                state.takeIf { r -> r >= 0 }?.let { r ->
                    retainedMap[key] = r
                }
                LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java)
                    .removeObserver(vipStatesObserver)
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                cachedState[key] = isVip()
            }
        }
    })
}

/**
 * False for logged-out or tourist users and true for any logged-in user in the JpHb region.
 * Otherwise B users are VIP, and C users are VIP only with a VIP type or an ads reward VIP.
 */
fun isVip(): Boolean {
    if (!isLogin() || UserUtil.isTourist) return false
    val vipType = VipTypes.from(AppSettings.vip_member_type)
    val userType = UserTypes.from(AppSettings.vip_b_c_user)
    if (AppConfigManager.config.region == Region.JpHb) {
        return true
    }
    return when (userType) {
        UserTypes.BUser -> true
        UserTypes.CUser -> vipType.isVip() || AppSettings.hasAdsRewardVip()
        else -> false
    }
}
