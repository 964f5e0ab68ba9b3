/*
 * Returns whatever TheRouter.get yields for ILevelService on each call, typed nullable so callers
 * must handle a missing service.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.library_business.route.service.ILevelService
import com.therouter.TheRouter

object LevelServiceFactory : () -> ILevelService? {
    override fun invoke(): ILevelService? {
        return TheRouter.get(ILevelService::class.java)
    }
}
