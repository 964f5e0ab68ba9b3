/*
 * A reusable no-argument callback that hides the billboard panel by setting the shared flag to
 * false.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.MutableState

internal class HideBillboardsAction(
    private val showBillboards: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBillboards.value = false
    }
}
