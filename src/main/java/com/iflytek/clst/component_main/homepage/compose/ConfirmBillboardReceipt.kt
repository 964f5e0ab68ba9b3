/*
 * Posts a receipt with true for the current billboard and then clears it, or does nothing when
 * none is set. BillboardButton posts false instead.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.MutableState
import com.iflytek.library_business.entity.Billboard

internal suspend fun confirmBillboardReceipt(
    billboard: MutableState<Billboard?>,
    viewModel: HomeStudyViewModel,
) {
    val it = billboard.value
    if (it != null) {
        viewModel.postBillboardReceipt(it.bid ?: "", true)
        billboard.value = null
    }
}
