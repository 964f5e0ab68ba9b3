/*
 * Extension helpers for androidx LiveData: merging two sources into one value, observing only
 * non-null values, reading with false or 0 defaults, and writing Boolean or String values in
 * place. Writers change only a receiver that is a MutableLiveData, through setValue, so they must
 * run on the main thread.
 */
package com.iflytek.library_business.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Each emission recomputes block with the other source's current value, which is null until that
 * source is set; updates flow only while the result has active observers.
 */
fun <A, B, R> liveDataOfMerge(d1: LiveData<A>, d2: LiveData<B>, block: (A?, B?) -> R): MutableLiveData<R> = MediatorLiveData<R>().apply {
    addSource(d1) { value = block(it, d2.value) }
    addSource(d2) { value = block(d1.value, it) }
}

fun <T> liveDataOf(t: T) = MutableLiveData(t)

fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, onChange: (it: T) -> Unit) =
    observe(lifecycleOwner, Observer {
        if (it != null) onChange(it)
    })

val LiveData<Boolean>.nonNullValue: Boolean get() = value ?: false

/**
 * Gives this getter a distinct JVM name, since both getters erase to the same signature.
 */
@get:JvmName("getNonNullValue_2")
val LiveData<Long>.nonNullValue: Long get() = value ?: 0L

/**
 * An unset value or a non-mutable receiver stays unchanged; otherwise true becomes false.
 */
fun LiveData<Boolean>.reverse() {
    (this as? MutableLiveData<Boolean>)?.value = value?.let {
        !it
    } ?: return
}

fun LiveData<Boolean>.setTrue() {
    (this as? MutableLiveData<Boolean>)?.value = true

}

fun LiveData<Boolean>.setFalse() {
    (this as? MutableLiveData<Boolean>)?.value = false

}

fun LiveData<String>.clear() {
    (this as? MutableLiveData<String>)?.value = ""
}

/** [liveDataOfMerge] of this and [other]. */
@JvmName("liveDataOfMergeWith")
fun <A, B, R> LiveData<A>.liveDataOfMerge(other: LiveData<B>, block: (A?, B?) -> R): MutableLiveData<R> =
    liveDataOfMerge(this, other, block)

/** The value, false while none is set. */
@JvmName("getNonNullBooleanValue")
fun LiveData<Boolean>.getNonNullValue(): Boolean = value ?: false

/** The value, 0 while none is set. */
@JvmName("getNonNullLongValue")
fun LiveData<Long>.getNonNullValue(): Long = value ?: 0L

/** Same as the Long getNonNullValue(). */
@JvmName("getNonNullLongValue2")
fun LiveData<Long>.getNonNullValue_2(): Long = value ?: 0L
