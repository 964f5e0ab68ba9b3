/*
 * Draws the plain AutoSizeText variant held as lambda_1, which lambda_2 places on a primary
 * Surface.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // Only text, a fill-size modifier, start-centred alignment and bodyMedium are passed, so every
    // other AutoSizeText parameter keeps its default.
    AutoSizeText(text = "This is a bunch of text that will be auto sized", modifier =
        Modifier.fillMaxSize(), alignment = Alignment.CenterStart, textStyle =
        MaterialTheme.typography.bodyMedium)
  }
}
