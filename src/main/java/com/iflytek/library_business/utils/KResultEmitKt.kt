package com.iflytek.library_business.utils

import androidx.lifecycle.LiveDataScope
import com.iflytek.library_business.net.KResult

/**
 * For a chain of requests inside liveData { }: the data of a success, or null after emitting the
 * error to [scope] (the caller then stops).
 */
suspend fun <T, R> KResult<T>.dataOrEmitIfError(scope: LiveDataScope<KResult<R>>): T? = when (this) {
    is KResult.Success -> data
    is KResult.Error -> {
        scope.emit(this)
        null
    }
}

/** Shows the error's message as a toast. */
fun KResult.Error.toast() = toast(errorMsg)
