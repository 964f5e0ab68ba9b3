/*
 * Looks up a PaymentService through TheRouter each time it is invoked, giving a nullable result.
 */
package com.iflytek.clst.user.vip

import com.iflytek.library_business.route.service.PaymentService
import com.therouter.TheRouter

object PaymentServiceLookup : () -> PaymentService? {

    override fun invoke(): PaymentService? {
        return TheRouter.get(PaymentService::class.java)
    }
}
