/*
 * Turns a billboard selection into Compose state: a non-null billboard is stored and the flag for
 * showing billboards is set to true.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.MutableState
import com.iflytek.library_business.entity.Billboard

internal class BillboardSelectCallback(
    private val showBillboardsDelegate: MutableState<Boolean>,
    private val billboardDelegate: MutableState<Billboard>
) : (Billboard?) -> Unit {

    override fun invoke(p1: Billboard?) {
        // A null selection leaves both states unchanged.
        p1?.run {
            showBillboardsDelegate.value = true
            billboardDelegate.value = this
        }
    }

}
