package com.iflytek.clst.component_main.startup

import com.iflytek.library_business.route.service.HskLevelCheckService

/**
 * Provider of HskLevelCheckService, handed out by a/ServiceProvider__TheRouter__1201072571.
 */
fun provideHskLevelService(): HskLevelCheckService = HskLevelChecker()
