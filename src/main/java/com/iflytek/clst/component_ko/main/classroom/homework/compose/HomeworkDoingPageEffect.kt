/*
 * A lazy-list slot that asks the view model to load the next page of results when it enters
 * composition.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

private class HomeworkDoingPageEffect(
    private val vm: KoHomeworkViewModel,
    private val resultState: HomeworkUiState.Result
) :
    @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Keyed on Unit, so this runs once each time the slot enters composition and not on
        // recomposition.
        LaunchedEffect(Unit) {
            // Assumes 20 items per page, so 40 loaded items give page 3, and so do 45 through
            // integer division.
            val currentPage = resultState.payload.size / 20 + 1
            vm.appendPage(currentPage)
        }
    }
}
