package com.iflytek.clst.component_main.services

import com.iflytek.library_business.services.IMainPageJumpService
import com.iflytek.universal.logger.core.Logger

/**
 * Provider of IMainPageJumpService, handed out by a/ServiceProvider__TheRouter__1201072571.
 */
fun createMainJumpService(): IMainPageJumpService = MainJumpService()

/**
 * Called by the AI flavors right after they push the Flutter home. That home fetches its own
 * content through its channels (shared settings carry token, user and language), so the native
 * side has nothing more to load yet; the call is only logged.
 */
private class MainJumpService : IMainPageJumpService {
    override fun loadInitData() {
        Logger.i("MainJumpService", "home opened, init data is loaded by the Flutter home")
    }
}
