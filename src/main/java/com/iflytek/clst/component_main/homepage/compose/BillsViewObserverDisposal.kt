/*
 * Effect disposal that removes the given observer from the owner's lifecycle, so it gets no
 * further events once the effect is disposed.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class BillsViewObserverDisposal(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
