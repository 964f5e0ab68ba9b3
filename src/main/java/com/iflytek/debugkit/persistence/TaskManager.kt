package com.iflytek.debugkit.persistence

import android.util.Log
import com.iflytek.debugkit.DebugKit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One background thread for DebugKit's file work, so tasks run in the order they were added and
 * never on the main thread. A failing task is logged and does not stop the ones after it.
 */
object TaskManager {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "debugkit-task").apply { isDaemon = true }
    }

    @JvmStatic
    fun addTask(task: () -> Unit) {
        executor.execute {
            try {
                task()
            } catch (e: Exception) {
                Log.e(DebugKit.TAG, "task failed: $e")
            }
        }
    }
}
