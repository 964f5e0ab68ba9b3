/*
 * Span function that gives each lazy-grid item it is applied to a span of two cells.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object AdsOrTodoItemSpan: (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(receiver: LazyGridItemSpanScope) = GridItemSpan(2)
}
