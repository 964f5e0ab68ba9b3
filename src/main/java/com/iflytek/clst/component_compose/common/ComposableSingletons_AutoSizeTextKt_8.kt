/*
 * Draws a one-letter "m" AutoSizeText with precision 1.0F, held as lambda_7; lambda_8 places it on
 * an error-coloured Surface.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_8 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // This is the only variant here that passes precision. The "y" variant in lambda_9 is the
    // other single-letter case.
    AutoSizeText(text = "m", modifier = Modifier.fillMaxSize(), alignment = Alignment.Center,
        textStyle = MaterialTheme.typography.bodyMedium, precision = 1.0F)
  }
}
