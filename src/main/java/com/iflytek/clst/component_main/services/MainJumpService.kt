package com.iflytek.clst.component_main.services

import com.iflytek.clst.component_main.main.EngineConfigResultHandler
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.library_business.services.IMainPageJumpService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Provider of IMainPageJumpService, handed out by a/ServiceProvider__TheRouter__1201072571.
 */
fun createMainJumpService(): IMainPageJumpService = MainJumpService()

/**
 * Called by the AI flavors right after they push the Flutter home. That home fetches its own
 * content through its channels; the native side's start-up data (the evaluation engine's address)
 * is loaded here as the other homes load it.
 */
private class MainJumpService : IMainPageJumpService {
    override fun loadInitData() {
        GlobalScope.launch { EngineConfigResultHandler(MainRepository.getInstance().getEngineConfig()) }
    }
}
