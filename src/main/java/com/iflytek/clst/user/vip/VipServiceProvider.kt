package com.iflytek.clst.user.vip

import com.iflytek.clst.user.invitation.InvitationRouteServiceImpl
import com.iflytek.library_business.route.service.InvitationRouteService
import com.iflytek.library_business.route.service.PaymentService
import com.iflytek.library_business.route.service.RewardAdsService
import com.therouter.inject.Interceptor

/**
 * Hands out the membership services to TheRouter (registered by AppComponentApplication): the
 * payment channels and reward ads (stand-ins of the outside SDKs) and the invitation page.
 */
class VipServiceProvider : Interceptor {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (clazz == PaymentService::class.java && params.isEmpty()) return com.iflytek.payment.PaymentStandIn as T
        if (clazz == RewardAdsService::class.java && params.isEmpty()) return com.iflytek.ads.RewardAdsStandIn as T
        if (clazz == InvitationRouteService::class.java && params.isEmpty()) return InvitationRouteServiceImpl() as T
        return null as T
    }
}
