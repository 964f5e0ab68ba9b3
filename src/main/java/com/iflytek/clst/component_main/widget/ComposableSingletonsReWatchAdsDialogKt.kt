/*
 * Holds the label of the re-watch ads button as one shared composable lambda, centered in its Box
 * with white, 16sp semibold text from a string resource, so the same lambda instance is reused.
 */
package com.iflytek.clst.component_main.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R

object ComposableSingletonsReWatchAdsDialogKt {
    // 重新观看广告按钮的文字内容
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_ads_re_watch_award_btn_str),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
