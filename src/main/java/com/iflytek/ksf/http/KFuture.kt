package com.iflytek.ksf.http

import com.iflytek.ksf.component.ExceptionKt
import kotlinx.coroutines.CancellationException

/**
 * The state of an asynchronous result: not started, running, finished with a value, or failed.
 * Destructuring gives (result, exception); both are null unless the future is finished.
 */
sealed class KFuture<out T> {
    object Initialized : KFuture<Nothing>()

    class Loading<out T> : KFuture<T>()

    class Success<out T>(val value: T) : KFuture<T>()

    class Failure<out T>(val exception: Throwable, val message: String) : KFuture<T>()

    operator fun component1(): T? = getResult()

    operator fun component2(): Throwable? = (this as? Failure<T>)?.exception

    /** The exception of a Failure, null for every other state. */
    val error: Throwable? get() = (this as? Failure<T>)?.exception

    /** True once the future has finished, with a value or a failure. */
    val complete: Boolean get() = this is Success || this is Failure
}

/** The value of a Success, null for every other state. */
fun <T> KFuture<T>.getResult(): T? = (this as? KFuture.Success<T>)?.value

/**
 * Runs block and wraps its value in Success. An Exception goes through ExceptionKt's handler and
 * becomes a Failure; cancellation is rethrown so structured concurrency still works.
 */
suspend fun <T> suspendToAsync(block: suspend () -> T): KFuture<T> {
    return try {
        KFuture.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val exception = ExceptionKt.handleException(e)
        KFuture.Failure(exception, exception.message ?: "")
    }
}
