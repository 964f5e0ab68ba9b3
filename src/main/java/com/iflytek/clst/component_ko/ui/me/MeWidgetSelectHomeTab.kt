/*
 * Posts the fixed string SELECT_TO_HOME_TAB on busRoute's String channel, within the given
 * lifecycle scope.
 */
package com.iflytek.clst.component_ko.ui.me

import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.ksf.component.BusKt

/**
 * 跳转首页
 */
private class MeWidgetSelectHomeTab(private val lifecycleScope: LifecycleCoroutineScope) : () -> Unit {
    override fun invoke() {
        BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SELECT_TO_HOME_TAB")
    }
}
