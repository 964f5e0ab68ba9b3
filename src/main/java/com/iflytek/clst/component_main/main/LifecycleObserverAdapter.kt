/*
 * Adapts a function to a LiveData Observer and passes each changed value on to it.
 */
package com.iflytek.clst.component_main.main

import androidx.lifecycle.Observer

private class LifecycleObserverAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
