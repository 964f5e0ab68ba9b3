/*
 * Holds fixed Compose content as lambdas in one singleton object, so each is created once and
 * reused on every recomposition. The BoxScope lambdas fill box content slots, and the
 * LazyItemScope lambdas are list items that only add vertical space, 2dp or 80dp tall.
 */
package com.iflytek.clst.special_train.activity

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SpecialTrainListActivityKt` {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
    }

    /**
     * Aligns MyWriteHistory to the box's end edge, vertically centered and inset 16dp from that
     * edge, with canClick set to true.
     */
    internal val lambda_2: @Composable BoxScope.() -> Unit = {
        MyWriteHistory(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    end = 16.dp,
                ),
            canClick = true
        ) {
        }
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(height = 2.dp))
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }

    internal val lambda_5: @Composable BoxScope.() -> Unit = {
    }
}
