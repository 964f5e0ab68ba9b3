/*
 * Supplies an empty BoxScope content block, held as lambda_3 of ComposableSingletons_ContentKt.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_ContentKt_3 : Lambda<Unit>(3), Function3<BoxScope, Composer, Int,
    Unit> {
  /**
   * Like the other two blocks, this one emits no UI, whatever receiver or flags it is given.
   */
  public override fun invoke(scope: BoxScope, composer: Composer, changed: Int): Unit {
  }
}
