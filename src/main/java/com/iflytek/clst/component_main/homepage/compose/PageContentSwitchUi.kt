/*
 * Adapts the view model's UI switch into a plain no-argument callback.
 */
package com.iflytek.clst.component_main.homepage.compose

internal class PageContentSwitchUi(
    private val viewModel: HomeStudyViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.switchUI()
    }
}
