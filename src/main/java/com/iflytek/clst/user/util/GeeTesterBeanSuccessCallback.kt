/*
 * Adapts a one-argument callback into a coroutine resume, handing the received GeeResultEntity
 * straight to the awaiting call as its result.
 */
package com.iflytek.clst.user.util

import com.iflytek.library_business.api.user.GeeResultEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GeeTesterBeanSuccessCallback(private val handle: Continuation<GeeResultEntity?>) : (GeeResultEntity) -> Unit {
    override fun invoke(p1: GeeResultEntity) {
        handle.resume(p1)
    }
}
