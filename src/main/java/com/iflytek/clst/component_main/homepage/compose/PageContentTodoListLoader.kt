/*
 * Suspend callable that runs the view model's to-do list load when invoked.
 */
package com.iflytek.clst.component_main.homepage.compose

internal class PageContentTodoListLoader(
    private val viewModel: HomeStudyViewModel
) {
    suspend operator fun invoke() {
        viewModel.todoList()
    }
}
