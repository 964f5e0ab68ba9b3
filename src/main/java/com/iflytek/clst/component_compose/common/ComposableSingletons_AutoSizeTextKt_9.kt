/*
 * Wraps lambda_7, the "m" precision variant, in a Surface with the theme's error colour; the
 * object holds this as lambda_8.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_9 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * lambda_10 uses the same error colour, so the two wrappers differ only in the text variant they
   * contain.
   */
  public override fun invoke(composer: Composer, changed: Int): Unit {
    Surface(color = MaterialTheme.colorScheme.error, content =
        ComposableSingletons_AutoSizeTextKt.lambda_7)
  }
}
