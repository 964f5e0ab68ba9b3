package com.iflytek.library_business.utils

import androidx.lifecycle.Observer

/**
 * An observer that handles each event once: a value handed again (the LiveData's last value
 * re-delivered when the owner comes back) is skipped.
 */
class UniqueEventObserver<T>(private val onEvent: (T) -> Unit) : Observer<T> {
    private var handled: Any? = NONE

    override fun onChanged(value: T) {
        if (handled === value) return
        handled = value
        onEvent(value)
    }

    private companion object {
        val NONE = Any()
    }
}
