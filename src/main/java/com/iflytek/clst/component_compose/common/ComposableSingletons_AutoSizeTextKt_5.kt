/*
 * Wraps lambda_3, the capped ellipsis variant, in a Surface with the theme's secondary colour; the
 * object holds this as lambda_4.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The arity 2 given to Lambda matches the two invoke parameters, Composer and the change flags.
 */
internal object ComposableSingletons_AutoSizeTextKt_5 : Lambda<Unit>(2), Function2<Composer,
    Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    Surface(color = MaterialTheme.colorScheme.secondary, content =
        ComposableSingletons_AutoSizeTextKt.lambda_3)
  }
}
