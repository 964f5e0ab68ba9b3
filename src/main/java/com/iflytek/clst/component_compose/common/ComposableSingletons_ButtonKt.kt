package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function3

// Each lambda is wrapped once, keyed by a fixed hash so recomposition can track it.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons_ButtonKt {
  /**
   * Both fields are BoxScope content, so they fit only slots typed for Box content. Each one keeps
   * its own distinct key.
   */
  internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(983059453, false, ComposableSingletons_ButtonKt_1)
          as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_2: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(-27888454, false, ComposableSingletons_ButtonKt_2)
          as Function3<BoxScope, Composer, Int, Unit>
}
