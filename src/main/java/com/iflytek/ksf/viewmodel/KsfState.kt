package com.iflytek.ksf.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.view.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

/**
 * A value held in a StateFlow that observers follow.
 */
abstract class KsfState<S> {
    abstract val flow: StateFlow<S>

    val value: S
        get() = flow.value

    /** Replaces the value with reducer(value); see BasicState. */
    abstract fun dangerousSetState(reducer: S.() -> S)

    /** The observer gets the current value at once, then every change, while scope lives. */
    fun onState(scope: CoroutineScope, observer: (S) -> Unit) {
        scope.launch { flow.collect { observer(it) } }
    }
}

/** A state whose value is produced by an asynchronous block, started by await. */
interface IKsfAsyncState<S> {
    fun await(): IKsfAsyncState<S>
}

/**
 * Per-outcome handlers for AsyncState.awaitAsync; each one is optional.
 */
class AsyncStateDispatcher<S> {
    private var loading: () -> Unit = {}
    private var success: (S) -> Unit = {}
    private var failure: (Throwable) -> Unit = {}

    fun onLoading(block: () -> Unit) {
        loading = block
    }

    fun onSuccess(block: (S) -> Unit) {
        success = block
    }

    fun onFailure(block: (Throwable) -> Unit) {
        failure = block
    }

    fun onState(future: KFuture<out S>) {
        when (future) {
            is KFuture.Loading -> loading()
            is KFuture.Success -> success(future.value)
            is KFuture.Failure -> failure(future.exception)
            else -> {}
        }
    }
}

/** Where a view model's state objects are kept between instances. */
enum class StateCacheStrategy {
    None,
    Cache,
    Disk
}

/**
 * Values of states bound to a property of a class, kept in memory for the life of the process.
 */
internal object StateStore {
    private val values = mutableMapOf<String, Any?>()

    private fun key(target: Class<*>, property: KProperty<*>) = "${target.name}#${property.name}"

    fun getValue(target: Class<*>, property: KProperty<*>): Any? = synchronized(values) {
        values[key(target, property)]
    }

    fun setValue(target: Class<*>, property: KProperty<*>, value: Any?) = synchronized(values) {
        values[key(target, property)] = value
    }
}

/** Opens the preferences file of ViewModelStateCache. */
internal object ViewModelStateCacheSp : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        AppContext.application.getSharedPreferences("ksf-view-model-state", Context.MODE_PRIVATE)
}
