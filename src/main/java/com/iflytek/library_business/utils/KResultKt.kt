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

/**
 * Shows the failure to the user: the server's message for a refused request, the network prompt
 * when no answer came. Returns this for chaining.
 */
fun <T> KResult<T>.toastIfFail(): KResult<T> {
    if (this is KResult.Error) {
        if (errorType == KResult.ERROR_SERVER && errorMsg.isNotBlank()) toast(errorMsg)
        else toast(com.iflytek.library_business.R.string.common_str_check_net)
    }
    return this
}

/** The function form of [KResult.success]: runs [block] with the data of a success. */
@JvmName("successOf")
inline fun <T> success(result: KResult<T>, block: (T) -> Unit): KResult<T> = result.success(block)

/** The function form of [KResult.fail]: runs [block] with the error of a failure. */
@JvmName("failOf")
inline fun <T> fail(result: KResult<T>, block: (KResult.Error) -> Unit): KResult<T> = result.fail(block)
