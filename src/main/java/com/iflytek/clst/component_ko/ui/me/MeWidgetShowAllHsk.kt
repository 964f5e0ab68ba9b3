/*
 * Posts the fixed string SHOW_ALL_HSK_LIST on busRoute's String channel, within the given
 * lifecycle scope.
 */
package com.iflytek.clst.component_ko.ui.me

import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.ksf.component.BusKt

/**
 * 显示全部 HSK 列表
 */
private class MeWidgetShowAllHsk(private val lifecycleScope: LifecycleCoroutineScope) : () -> Unit {
    override fun invoke() {
        BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_ALL_HSK_LIST")
    }
}
