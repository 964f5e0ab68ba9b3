/*
 * Wraps lambda_1, the default AutoSizeText, in a Surface with the theme's primary colour; the
 * object holds this as lambda_2.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_3 : Lambda<Unit>(2), Function2<Composer,
    Int, Unit> {
  /**
   * The colour is read from MaterialTheme at invoke time, so it follows whichever theme encloses
   * the caller.
   */
  public override fun invoke(composer: Composer, changed: Int): Unit {
    Surface(color = MaterialTheme.colorScheme.primary, content =
        ComposableSingletons_AutoSizeTextKt.lambda_1)
  }
}
