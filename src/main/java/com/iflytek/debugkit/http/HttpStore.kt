/*
 * Keeps recorded HTTP exchanges in memory, newest first, and loads earlier ones from a cache file
 * at start. Both init and add hand their work to TaskManager instead of touching the list on the
 * caller's thread, and get exposes a read-only view over the same list.
 */
package com.iflytek.debugkit.http

import android.util.Log
import com.iflytek.debugkit.DebugKit
import com.iflytek.debugkit.persistence.DebugkitJsonParser
import com.iflytek.debugkit.persistence.FileCentre
import com.iflytek.debugkit.persistence.LocalStorage
import com.iflytek.debugkit.persistence.TaskManager
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

object HttpStore {

    private const val MAX_SIZE = 100
    private val file = FileCentre.getCacheFile("http", "store2")
    /**
     * CopyOnWriteArrayList lets get callers iterate while a task adds or removes, since each
     * iterator works on a snapshot.
     */
    private val models = CopyOnWriteArrayList<HttpModel>()

    @JvmStatic
    fun init() {
        TaskManager.addTask {
            val json = LocalStorage.readFrom(file)
            // A missing or blank file is skipped; null entries from the parser are dropped and the
            // rest are appended after anything already in the list.
            if (!json.isNullOrBlank()) {
                val readModels: List<HttpModel?>? =
                    DebugkitJsonParser.toList(json) { HttpModel() }
                readModels?.let { models.addAll(it.filterNotNull()) }
            }
            Log.e(DebugKit.TAG, "read http store once")
        }
    }

    /**
     * Calls record from their own OkHttp threads; the list is changed on the store's task thread
     * only, one record at a time.
     */
    @JvmStatic
    fun add(model: HttpModel) = TaskManager.addTask {
        // New records go to index 0, so the last element is the oldest and trimming from the end
        // drops the oldest entry first.
        if (models.size > MAX_SIZE) {
            try {
                models.removeAt(models.size - 1)
            } catch (e: Exception) {
                Log.e(DebugKit.TAG, "removeLast failed: $e")
            }
        }
        models.add(0, model)
    }

    fun get(): List<HttpModel> {
        // This wraps the live list without copying it, so a held reference shows later additions,
        // while any write through it throws UnsupportedOperationException.
        return Collections.unmodifiableList(models)
    }
}
