/*
 * The ServiceProvider annotation registers this function with TheRouter as the provider that
 * returns a RegionService for IRegionService.
 */
@file:JvmName("RegionServiceKt")

package com.iflytek.clst.region

import com.iflytek.library_business.route.service.IRegionService
import com.therouter.inject.ServiceProvider

@ServiceProvider(returnType = IRegionService::class)
fun createRegionService(): IRegionService {
    return RegionService()
}
