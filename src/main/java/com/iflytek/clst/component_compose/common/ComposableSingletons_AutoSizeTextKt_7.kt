/*
 * Wraps lambda_5, the one-line centred variant, in a Surface with the theme's tertiary colour; the
 * object holds this as lambda_6.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_AutoSizeTextKt_7 : Lambda<Unit>(2), Function2<Composer,
    Int, Unit> {
  /**
   * Surface receives only colour and content, so shape, elevation and its other settings keep
   * their defaults.
   */
  public override fun invoke(composer: Composer, changed: Int): Unit {
    Surface(color = MaterialTheme.colorScheme.tertiary, content =
        ComposableSingletons_AutoSizeTextKt.lambda_5)
  }
}
