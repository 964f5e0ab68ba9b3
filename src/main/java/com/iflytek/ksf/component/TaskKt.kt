/*
 * Runs a list of suspendable tasks one after another, skipping those that are disabled or already
 * done, and calls onTaskComplete once the end is reached. Each task's strategy decides where its
 * result is remembered. WithApp keeps it in a map for the life of this object, WithDevice persists
 * it in the TaskKt preferences file, and None never remembers, so that task runs on every start().
 * start() resets the position, next() walks the list recursively, and shutdown() stops the walk
 * before the following task.
 */
package com.iflytek.ksf.component

import android.content.Context
import androidx.core.content.edit

class TaskKt(
    context: Context,
    val onTaskComplete: () -> Unit = {}
) {
    var userId: String = ""
    private val sp = context.getSharedPreferences("TaskKt", Context.MODE_PRIVATE)
    private val map: MutableMap<String, TaskResult> = mutableMapOf()

    interface Task {
        fun strategy(): Strategy = Strategy.None
        suspend fun resume(taskKt: TaskKt): TaskResult
        fun shutdown() {

        }

        fun isTaskEnable() = true
    }

    private val tasks = mutableListOf<Task>()

    // The predicate is checked once, when the task is added; isTaskEnable is checked on every run.
    fun addTask(task: Task, predicate: () -> Boolean = { true }) {
        if (predicate()) {
            tasks.add(task)
        }
    }

    // With userId 42 and a task class LoginTask, the key is 42_LoginTask. userId is read each time
    // a key is built, so changing it changes which record is looked up.
    private fun generateKey(task: Task) = when (task.strategy().withUser) {
        true -> userId + "_" + task.javaClass.simpleName
        else -> task.javaClass.simpleName
    }

    private fun isTaskNeedResume(task: Task): Boolean {
        val key = generateKey(task)
        // A task runs again only while its recorded result is absent or None; storing Done marks
        // it as finished.
        return when (val strategy = task.strategy()) {
            is Strategy.WithApp -> {
                (map[key] ?: TaskResult.None) == TaskResult.None
            }
            is Strategy.WithDevice -> {
                sp.getString(key, TaskResult.None.type) == TaskResult.None.type
            }
            Strategy.None -> true
        }
    }

    private fun setTaskResult(task: Task, taskResult: TaskResult) {
        val key = generateKey(task)
        when (val strategy = task.strategy()) {
            is Strategy.WithApp -> {
                map[key] = taskResult
            }
            is Strategy.WithDevice -> {
                sp.edit {
                    putString(key, taskResult.type)
                }
            }
            Strategy.None -> {

            }
        }
    }

    private var taskIndex = -1

    private var taskId = 1
    suspend fun start() {
        isTaskShutdown = false
        taskIndex = -1
        taskId++
        next()
    }

    suspend fun next() {
        // The index advances before the shutdown check, and a shut-down walk returns without
        // calling onTaskComplete.
        val thisTaskIndex = ++taskIndex
        if (isTaskShutdown) return
        // Reaching the end notifies the completion callback and returns.
        if (thisTaskIndex >= tasks.size) {
            onTaskComplete()
            return
        }
        val task = tasks.getOrNull(taskIndex)
        if (task == null) {
            next()
            return
        }
        if (!task.isTaskEnable()) {
            next()
            return
        }
        if (!isTaskNeedResume(task)) {
            next()
            return
        }
        val result = task.resume(this)
        setTaskResult(task, result)
        next()
    }

    private var isTaskShutdown = false
    fun shutdown() {
        isTaskShutdown = true
        for (task in tasks) {
            task.shutdown()
        }
    }

    sealed class Strategy private constructor(val withUser: Boolean) {
        class WithApp(withUser: Boolean) : Strategy(withUser)
        class WithDevice(withUser: Boolean) : Strategy(withUser)
        object None : Strategy(false)
    }

    sealed class TaskResult private constructor(val type: String) {
        object None : TaskResult("none")
        object Done : TaskResult("done")
    }


}
