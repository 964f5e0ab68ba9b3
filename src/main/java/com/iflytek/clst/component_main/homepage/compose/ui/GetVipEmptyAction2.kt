package com.iflytek.clst.component_main.homepage.compose.ui

/**
 * A no-op callback for a slot that needs a () -> Unit.
 */
internal object GetVipEmptyAction2 : () -> Unit {

    override fun invoke() {
    }
}
