/*
 * Runs registered startup tasks one by one in insertion order; each task must call next on this
 * list when done, or the chain stops.
 */
package com.iflytek.clst.component_main.startup

import kotlin.collections.getOrNull

class Tasks {
    private val tasks: MutableList<StartupTask> = mutableListOf()
    private var taskIndex = -1

    fun addTaskIfNeed(task: StartupTask, need: Boolean = true, finallyCallback: () -> Unit = {}) {
        if (!need) {
            finallyCallback()
            return
        }
        task.finallyCallback = finallyCallback
        tasks += task
    }

    fun currentTask(): StartupTask? {
        return if (taskIndex < 0 || taskIndex >= tasks.size) {
            null
        } else {
            tasks[taskIndex]
        }
    }

    fun start() {
        taskIndex = -1
        next()
    }

    /**
     * 执行任务步骤方法
     */
    fun next() {
        // Past the last task getOrNull returns null, so next does nothing, though the index still
        // grows.
        tasks.getOrNull(++taskIndex)?.resume(this)
    }

    fun shutdown() {
        tasks.forEach {
            it.shutdown()
        }
    }
}
