/*
 * Holds one shared composable row body that shows the localized start-testing label as 13sp text,
 * so every caller reuses the same lambda instance.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R

internal object ComposableSingletonsGuidFragmentKt {
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.ac_start_testing), fontSize = 13.sp)
    }
}
