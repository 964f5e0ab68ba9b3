package com.iflytek.component_level

import com.iflytek.library_business.route.service.ILevelService

/** The level test service that TheRouter hands out for ILevelService (a/ServiceProvider__TheRouter__256550462). */
fun createLevelService(): ILevelService = LevelServiceImpl()
