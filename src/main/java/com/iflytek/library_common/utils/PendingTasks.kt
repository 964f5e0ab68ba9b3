/*
 * Keeps at most one pending lambda in a volatile slot; withPendingTask runs its first argument and
 * clears the slot when set, otherwise its second.
 */
package com.iflytek.library_common.utils

@Volatile
private var currentPending: (() -> Unit)? = null

fun clearPending() {
    currentPending = null
}

fun addPendingTask(pendingTask: () -> Unit = {}) {
    currentPending = pendingTask
}

fun withPendingTask(doAfterPending: () -> Unit = {}, doWithoutPending: () -> Unit = {}) {
    if (currentPending != null) {
        doAfterPending()
        clearPending()
    } else {
        doWithoutPending()
    }
}
