package com.iflytek.library_business.route.service

import androidx.fragment.app.FragmentActivity
import com.iflytek.library_business.router.KRouter
import com.therouter.TheRouter

/**
 * After sign-in: home, or the HSK level determination first (HskLevelCheckService). Without that
 * service the home page opens and the activity finishes.
 */
fun goHomeOrDetermineHskLevelForce(activity: FragmentActivity) {
    val service = TheRouter.get(HskLevelCheckService::class.java)
    if (service != null) {
        service.goHomeOrDetermineHskLevelForce(activity)
    } else {
        KRouter.goMain()
        activity.finish()
    }
}
