/*
 * Callback that stores each received Boolean in hasNoData, so Compose readers of it recompose.
 */
package com.iflytek.clst.component_ko.ui.me

import androidx.compose.runtime.MutableState

private class MeWidgetSetHasNoData(private val hasNoData: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        hasNoData.value = value
    }
}
