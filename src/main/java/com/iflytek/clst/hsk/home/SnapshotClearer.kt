/*
 * Snapshot update callback that empties the list by clearing the submitted snapshot.
 */
package com.iflytek.clst.hsk.home

import com.telvarix.kadapter.extensions.SnapshotScope

private object SnapshotClearer : (SnapshotScope) -> Unit {
    override fun invoke(submit: SnapshotScope) {
        submit.clear()
    }
}
