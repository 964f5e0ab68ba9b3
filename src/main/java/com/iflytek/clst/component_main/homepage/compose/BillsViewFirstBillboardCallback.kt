/*
 * Adapts a billboard-list result to a single-billboard callback by passing on only the first
 * entry, or null when the list is null or empty.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.entity.Billboard

internal class BillsViewFirstBillboardCallback(
    private val onBillReceived: (Billboard?) -> Unit
) : (List<Billboard>?) -> Unit {
    override fun invoke(data: List<Billboard>?) {
        onBillReceived.invoke(data?.firstOrNull())
    }
}
