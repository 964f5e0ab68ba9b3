/*
 * Suspend callable that triggers the view model's level-based paper list load, so callers must
 * invoke it from a coroutine.
 */
package com.iflytek.clst.component_main.homepage.compose

internal class PageContentPaperListLoader(
    private val viewModel: HomeStudyViewModel
) {
    suspend operator fun invoke() {
        viewModel.paperListByLevelId()
    }
}
