package com.iflytek.library_business.msg

import androidx.lifecycle.Observer

/** A one-time event carried by LiveData: its content is handled once, by the first observer that asks. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }
}

/** Observes Events and runs block only for content not handled yet. */
class EventObserver<T>(private val block: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(block)
    }
}
