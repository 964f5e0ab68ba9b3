/*
 * Returns whatever TheRouter.get yields for IRegionService on each call, typed nullable so callers
 * must handle a missing service.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.library_business.route.service.IRegionService
import com.therouter.TheRouter

object RegionServiceFactory : () -> IRegionService? {
    override fun invoke(): IRegionService? {
        return TheRouter.get(IRegionService::class.java)
    }
}
