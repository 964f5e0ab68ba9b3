/*
 * Fetches billboards from the view model and passes the result's success branch to
 * BillsViewFirstBillboardCallback, which forwards the first billboard.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.utils.success

internal suspend fun billsViewListBillboards(
    viewModel: HomeStudyViewModel,
    onBillReceived: (Billboard?) -> Unit
) {
    viewModel.listBillboards().success(BillsViewFirstBillboardCallback(onBillReceived))
}
