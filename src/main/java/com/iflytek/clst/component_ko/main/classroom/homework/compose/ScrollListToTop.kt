/*
 * Jumps a lazy list to its first item without animation, printing any exception rather than
 * throwing it.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollListToTop(listScrollState: LazyListState) {
    try {
        listScrollState.scrollToItem(0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
