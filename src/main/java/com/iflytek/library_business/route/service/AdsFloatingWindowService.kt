package com.iflytek.library_business.route.service

import com.therouter.TheRouter

/** The floating promotion window shown over pages (countdown of an offer). */
interface IAdsFloatingWindowService {
    /** Removes the window from the screen. */
    fun hide()

    /** Stops the offer's countdown. */
    fun cancelCountDownTimer()
}

/** The registered window service; null in builds without one. */
val adsFloatingWindowService: IAdsFloatingWindowService?
    get() = TheRouter.get(IAdsFloatingWindowService::class.java)
