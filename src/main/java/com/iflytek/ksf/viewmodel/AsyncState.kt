/*
 * Runs a suspend block as observable state, starting at KFuture.Initialized. await launches
 * awaitToState in the constructor's scope, which publishes Loading and then the KFuture that
 * suspendToAsync makes from the block. awaitAsync subscribes a configured AsyncStateDispatcher
 * through onState before starting await. awaitSync returns the result without changing state.
 */
package com.iflytek.ksf.viewmodel

import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.http.suspendToAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AsyncState<S>(
    private val scope: CoroutineScope,
    private val block: suspend () -> S,
) : BasicState<KFuture<out S>>(KFuture.Initialized),
    IKsfAsyncState<S> {
    private suspend fun awaitToState(
        state: KsfState<KFuture<out S>>,
        block: suspend () -> S
    ): KFuture<out S> {
        // Loading is published before the block runs, so observers see the pending phase before
        // any result.
        state.dangerousSetState {
            KFuture.Loading()
        }

        return suspendToAsync(block).also {
            state.dangerousSetState {
                it
            }
        }
    }

    suspend fun awaitSync(): KFuture<out S> {
        return suspendToAsync(block)
    }

    fun awaitAsync(
        scope: CoroutineScope,
        block: AsyncStateDispatcher<S>.() -> Unit
    ): IKsfAsyncState<S> {
        val dispatcher = AsyncStateDispatcher<S>()
        dispatcher.block()
        onState(scope) {
            dispatcher.onState(it)
        }
        await()

        return this
    }

    override fun await(): IKsfAsyncState<S> {
        scope.launch {
            awaitToState(this@AsyncState, block)
        }
        return this
    }
}
