/*
 * Lifecycle observer that reloads billboards each time its owner resumes. It launches the request
 * in the given scope and hands the first billboard to onBillReceived. Other events are only
 * logged.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.iflytek.library_business.entity.Billboard
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BillsViewLifecycleObserver(
    private val disposableEffectScope: DisposableEffectScope,
    private val scope: CoroutineScope,
    private val viewModel: HomeStudyViewModel,
    private val onBillReceived: (Billboard?) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Each event is logged under a fixed tag as the owner's class name and the event, such as
        // "Owner-ON_RESUME".
        Logger.i("_HomeStudyFragment", "${source.javaClass.simpleName}-${event}")
        when (event) {
            // Only ON_RESUME starts a fetch, so coming back to the screen refreshes the billboard.
            Lifecycle.Event.ON_RESUME -> {
                // runCatching wraps only the launch call. Errors thrown later inside
                // billsViewListBillboards are not caught here.
                disposableEffectScope.runCatching {
                    scope.launch {
                        billsViewListBillboards(viewModel, onBillReceived)
                    }
                }
            }

            else -> {}
        }
    }
}
