package com.iflytek.library_business.utils

import com.iflytek.library_business.net.KResult

/** Runs block with the data when this is a success; returns this for chaining. */
inline fun <T> KResult<T>.success(block: (T) -> Unit): KResult<T> {
    if (this is KResult.Success) block(data)
    return this
}

/** Runs block with the error when this is a failure; returns this for chaining. */
inline fun <T> KResult<T>.fail(block: (KResult.Error) -> Unit): KResult<T> {
    if (this is KResult.Error) block(this)
    return this
}
