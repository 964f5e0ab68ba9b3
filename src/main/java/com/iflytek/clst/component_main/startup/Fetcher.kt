package com.iflytek.clst.component_main.startup

import com.iflytek.universal.logger.core.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a lookup and turns any failure into errorReturn, so a broken store or request never breaks
 * the start-up flow. Cancellation is passed on.
 */
object Fetcher {
    suspend fun <T> fetch(block: suspend () -> T, errorReturn: T): T = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.e("Fetcher", "fetch failed", e)
        errorReturn
    }
}
