/*
 * Serves as a Compose DisposableEffect body that fetches billboards each time the lifecycle owner
 * resumes and shows the first one. invoke registers a lifecycle observer and returns a result
 * whose dispose removes it, so the observer lives only while the effect is in composition. Results
 * flow from viewModel.listBillboards into the two MutableStates, which the caller reads to render
 * the billboard.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageContentDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val viewModel: HomeStudyViewModel,
    private val showBillboardsState: MutableState<Boolean>,
    private val billboardState: MutableState<Billboard?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { source, event ->
            Logger.i("_HomeStudyFragment", "${source::class.java.simpleName}-${event}")
            // Every event is logged, but only ON_RESUME triggers a fetch, so returning to the page
            // refreshes the billboard.
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // runCatching wraps only the call to launch; code inside the launched
                    // coroutine runs outside it.
                    runCatching {
                        scope.launch {
                            viewModel.listBillboards().success { resultData ->
                                val list = resultData ?: return@success
                                // A null or empty result leaves both states as they were;
                                // otherwise the first billboard is shown.
                                list.firstOrNull()?.also {
                                    showBillboardsState.value = true
                                    billboardState.value = it
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                // Without this, the observer would keep launching fetches on later resumes after
                // the effect has left composition.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
