/*
 * Lazy grid item content that draws only an empty 80 dp tall spacer, adding vertical space between
 * grid entries.
 */
package com.iflytek.clst.component_main.homepage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val ExtendFuncActivityLambda1: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
}
