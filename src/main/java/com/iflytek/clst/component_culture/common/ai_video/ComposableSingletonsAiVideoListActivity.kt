/*
 * Holds one composable lambda for lazy grid items that lays out a 2 dp tall spacer, stored in a
 * field so callers can reuse the same instance.
 */
package com.iflytek.clst.component_culture.common.ai_video

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAiVideoListActivity {
    @JvmField
    internal var lambda1 : @Composable LazyGridItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(2.dp))
    }
}
