/*
 * Adapts a no-argument callback into a coroutine resume, ending the awaiting call with null to
 * signal failure.
 */
package com.iflytek.clst.user.util

import com.iflytek.library_business.api.user.GeeResultEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GeeTesterBeanFailureCallback(private val handle: Continuation<GeeResultEntity?>) : () -> Unit {
    override fun invoke() {
        handle.resume(null)
    }
}
