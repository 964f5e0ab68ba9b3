/*
 * Holds the composable content lambdas for the free VIP dialog as fixed values, so they can be
 * passed as slot content without building a new lambda on each use. Both lambdas are BoxScope
 * slots.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsGetFreeVipDialogKt {
    /**
     * Centres the watch-ads label in its box in white semibold text, with 10dp horizontal padding.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.main_watch_ads),
                modifier = Modifier.padding(horizontal = 10.dp).align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )
        }
    /**
     * A BoxScope slot that emits no content.
     */
    internal val lambda_2: @Composable BoxScope.() -> Unit =
        {
        }
}
