/*
 * Has the view model watch ads with the dialog's parent fragment manager and a callback that
 * dismisses the dialog.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

class WatchAdsAction(private val viewModel: GetFreeVipViewModel, private val dialog: GetFreeVipDialog) : () -> Unit {

    override fun invoke() {
        viewModel.watchAds(dialog.parentFragmentManager, DismissDialogAction(dialog))
    }
}
