/*
 * Draws the AutoSizeText variant held as lambda_5, limited to one line and centred; lambda_6
 * places it on a tertiary Surface.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_6 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // Same sentence and style as lambda_1, but with maxLines = 1 and Alignment.Center in place of
    // CenterStart.
    AutoSizeText(text = "This is a bunch of text that will be auto sized", modifier =
        Modifier.fillMaxSize(), alignment = Alignment.Center, maxLines = 1, textStyle =
        MaterialTheme.typography.bodyMedium)
  }
}
