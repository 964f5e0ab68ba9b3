package com.iflytek.library_business.route.service

import com.therouter.TheRouter

/** The floating window of free VIP time (countdown of the time earned by watching ads). */
interface AdsFloatingWindowService {
    /** Shows the window over the top page (only to users without a paid membership). */
    fun show()

    /** Removes the window from the screen. */
    fun hide()

    /** Starts the countdown of [expiredTimeStamp] ms of free time left; 0 or less shows the free-VIP offer. */
    fun setUp(expiredTimeStamp: Long)

    /** Stops the offer's countdown. */
    fun cancelCountDownTimer()

    /** [listener] gets the remaining time as text on each tick. */
    fun setOnTimelineChangeListener(listener: (String) -> Unit)
}

/** The registered window service; null in builds without one. */
val adsFloatingWindowService: AdsFloatingWindowService?
    get() = TheRouter.get(AdsFloatingWindowService::class.java)

@JvmName("adsFloatingWindowServiceOf")
fun getAdsFloatingWindowService(): AdsFloatingWindowService? = adsFloatingWindowService
