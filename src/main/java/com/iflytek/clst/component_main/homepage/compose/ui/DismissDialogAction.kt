/*
 * Action that only dismisses the given dialog when invoked.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

class DismissDialogAction(private val dialog: GetFreeVipDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
