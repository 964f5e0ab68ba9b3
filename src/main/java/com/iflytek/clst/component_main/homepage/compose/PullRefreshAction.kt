/*
 * Adapts pull-to-refresh into a no-argument callback that calls the view model's refresh.
 */
package com.iflytek.clst.component_main.homepage.compose

internal class PullRefreshAction(private val viewModel: HomeStudyViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.refresh()
    }
}
