/*
 * Keeps state in a MutableStateFlow and can mirror it to StateStore under a target class and
 * property. Assigning property or target calls restoreState, which loads a stored value only once
 * both are set. After each dangerousSetState the new value is written back under the same pair.
 */
package com.iflytek.ksf.viewmodel

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 基础状态类
 */
open class BasicState<S>(
    initialState: S
) : KsfState<S>() {
    internal var property: KProperty<*>? = null
        set(value) {
            field = value
            restoreState()
        }
    internal var target: Class<*>? = null
        set(value) {
            field = value
            restoreState()
        }

    final override val flow: MutableStateFlow<S> = MutableStateFlow(initialState)
    internal val state: StateFlow<S> = flow.asStateFlow()

    init {
        restoreState()
    }

    private fun restoreState() {
        if (property != null && target != null) {
            // A missing stored value leaves the initial state; a stored one is cast to S
            // unchecked.
            StateStore.getValue(target!!, property!!)?.let {
                dangerousSetState {
                    it as S
                }
            }
        }
    }

    /**
     * 进行状态变更，危险的
     */
    final override fun dangerousSetState(reducer: S.() -> S) {
        // Compare-and-set loop: if another thread changed the value after it was read, the reducer
        // runs again on the newer value, so the reducer may run more than once.
        while (true) {
            val old = flow.value
            if (flow.compareAndSet(old, reducer.invoke(old))) {
                break
            }
        }

        if (property != null && target != null) {
            StateStore.setValue(target!!, property!!, this.value)
        }
    }
}
