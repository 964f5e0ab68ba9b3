/*
 * Click handler for a billboard's dismiss action. It hides the billboards, then posts a negative
 * receipt for that billboard in the given scope and clears the shown bill.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.entity.Billboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BillsViewDismissAction(
    private val onUpdateShowBillboards: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val billboard: Billboard,
    private val viewModel: HomeStudyViewModel,
    private val onBillUpdate: (Billboard?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Hiding is called before the receipt coroutine is launched.
        onUpdateShowBillboards(false)
        scope.launch {
            billsViewPostReceiptFalse(billboard, viewModel, onBillUpdate)
        }
    }
}
