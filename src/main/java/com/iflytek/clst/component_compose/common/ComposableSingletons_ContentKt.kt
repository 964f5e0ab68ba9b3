/*
 * Holds three BoxScope composable lambdas, lambda_1 to lambda_3, each built once from an object
 * whose invoke draws nothing.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function3

// Each lambda is wrapped once, keyed by a fixed hash so recomposition can track it.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons_ContentKt {
  /**
   * The three fields differ only in their key and block object. Because every block is empty, any
   * of them leaves a box without children.
   */
  internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(-2143974875, false, ComposableSingletons_ContentKt_1)
          as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_2: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(2046561331, false, ComposableSingletons_ContentKt_2)
          as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_3: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(-343056004, false, ComposableSingletons_ContentKt_3)
          as Function3<BoxScope, Composer, Int, Unit>
}
