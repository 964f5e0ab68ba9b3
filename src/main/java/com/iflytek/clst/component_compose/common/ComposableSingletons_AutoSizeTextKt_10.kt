/*
 * Draws the single-letter "y" AutoSizeText held as lambda_9, which lambda_10 places on an
 * error-coloured Surface.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_10 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The style is bodyMedium copied with a LineHeightStyle that has centre alignment and trim set
    // to Both. This is the only variant here that changes line-height handling.
    AutoSizeText(text = "y", modifier = Modifier.fillMaxSize(), alignment = Alignment.Center,
        textStyle =
        MaterialTheme.typography.bodyMedium.copy(lineHeightStyle = LineHeightStyle(alignment =
        LineHeightStyle.Alignment.Center, trim = LineHeightStyle.Trim.Both)))
  }
}
