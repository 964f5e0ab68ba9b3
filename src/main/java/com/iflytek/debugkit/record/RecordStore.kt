package com.iflytek.debugkit.record

import java.util.LinkedList

/**
 * The recorded AI calls of this process, newest first, at most MAX_SIZE (the oldest are dropped).
 * Models are stored as they are, so fields set after add (result, endTime) show up later.
 */
object RecordStore {
    private const val MAX_SIZE = 100
    private val models = LinkedList<RecordModel>()

    @JvmStatic
    fun add(model: RecordModel) {
        synchronized(models) {
            models.addFirst(model)
            while (models.size > MAX_SIZE) models.removeLast()
        }
    }

    /**
     * A copy, newest first.
     */
    @JvmStatic
    fun get(): List<RecordModel> = synchronized(models) { models.toList() }
}
