/*
 * Draws the AutoSizeText variant held as lambda_3, capped at a 14.sp maxFontSize with ellipsis
 * overflow; lambda_4 places it on a secondary Surface.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // Apart from maxFontSize = 14.sp and TextOverflow.Ellipsis, the arguments match lambda_1, so
    // those two settings are the only difference between the variants.
    AutoSizeText(text = "This is a bunch of text that will be auto sized", modifier =
        Modifier.fillMaxSize(), maxFontSize = 14.sp, alignment = Alignment.CenterStart, overflow =
        TextOverflow.Ellipsis, textStyle = MaterialTheme.typography.bodyMedium)
  }
}
