/*
 * Confirms a billboard by posting a positive receipt, then clears the shown bill.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.entity.Billboard

/**
 * 确认公示
 */
internal suspend fun billsViewPostReceiptTrue(
    billboard: Billboard,
    viewModel: HomeStudyViewModel,
    onBillUpdate: (Billboard?) -> Unit
) {
    // A missing bid is sent as an empty string.
    viewModel.postBillboardReceipt(billboard.bid ?: "", true)
    onBillUpdate(null)
}
