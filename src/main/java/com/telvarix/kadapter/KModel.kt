package com.telvarix.kadapter

import android.os.Bundle
import java.util.concurrent.atomic.AtomicLong

/**
 * One row of a KDataSet: the item (data) plus per-row flags in extra that components keep, such as
 * "selected". Editing a row through set() makes a copy with the same id, so the adapter can tell
 * which rows changed by identity.
 */
class KModel(
    val data: Any,
    val id: Long = nextId.incrementAndGet()
) {
    val extra: Bundle = Bundle()

    /** Messages for the binder of this row, taken (and cleared) with takeMsgs. */
    private val messages = mutableListOf<String>()

    fun isSame(other: KModel) = id == other.id

    fun postMsg(msg: String) {
        messages.add(msg)
    }

    fun takeMsgs(): List<String> = messages.toList().also { messages.clear() }

    /** The same row (id, data, extras and pending messages) as a new object. */
    fun copy(): KModel = KModel(data, id).also {
        it.extra.putAll(extra)
        it.messages.addAll(messages)
    }

    /** The same row (id and extras) as a new object holding [data], so the adapter binds it again. */
    fun copyNewOne(data: Any = this.data): KModel = KModel(data, id).also { it.extra.putAll(extra) }

    override fun toString() = "KModel(id=$id, data=$data)"

    companion object {
        private val nextId = AtomicLong()
        /** Extra key of a row's own view type (asModels(viewType)). */
        const val KEY_VIEW_TYPE = "KEY_VIEW_TYPE"
    }
}
