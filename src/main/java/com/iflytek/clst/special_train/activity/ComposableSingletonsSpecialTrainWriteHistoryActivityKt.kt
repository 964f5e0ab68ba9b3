/*
 * Keeps one lazy-list item lambda in a singleton object, so it is created once and reused, and it
 * adds a 9dp vertical gap wherever the list places it.
 */
package com.iflytek.clst.special_train.activity

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SpecialTrainWriteHistoryActivityKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(height = 9.dp))
    }
}
