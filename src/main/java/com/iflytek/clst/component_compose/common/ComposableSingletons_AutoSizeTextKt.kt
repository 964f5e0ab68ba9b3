/*
 * Holds ten composable lambdas, each built once when the object initialises from a Lambda object
 * whose invoke draws either an AutoSizeText variant or a Surface around one. Each even-numbered
 * field wraps the odd-numbered field before it: lambda_2 puts lambda_1 on a primary Surface,
 * lambda_4 puts lambda_3 on secondary, lambda_6 puts lambda_5 on tertiary, and lambda_8 and
 * lambda_10 put lambda_7 and lambda_9 on error. The wrappers read the inner field only when
 * invoked, so declaration order does not matter.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

// Each lambda is wrapped once, keyed by a fixed hash so recomposition can track it.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons_AutoSizeTextKt {
  /**
   * The cast turns the result of composableLambdaInstance into the two-argument function type that
   * the Surface wrappers pass as content.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-673352175, false, ComposableSingletons_AutoSizeTextKt_1)
          as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1685976502, false, ComposableSingletons_AutoSizeTextKt_3)
          as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2107996578, false, ComposableSingletons_AutoSizeTextKt_4)
          as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1348313021, false, ComposableSingletons_AutoSizeTextKt_5)
          as Function2<Composer, Int, Unit>

  internal val lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1991950951, false, ComposableSingletons_AutoSizeTextKt_6)
          as Function2<Composer, Int, Unit>

  internal val lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1903408908, false, ComposableSingletons_AutoSizeTextKt_7)
          as Function2<Composer, Int, Unit>

  internal val lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1949988719, false, ComposableSingletons_AutoSizeTextKt_8)
          as Function2<Composer, Int, Unit>

  internal val lambda_8: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-681767980, false, ComposableSingletons_AutoSizeTextKt_9)
          as Function2<Composer, Int, Unit>

  internal val lambda_9: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1309191291, false, ComposableSingletons_AutoSizeTextKt_10)
          as Function2<Composer, Int, Unit>

  /**
   * Block numbers do not match field numbers. lambda_10 uses
   * ComposableSingletons_AutoSizeTextKt_2, while lambda_2 through lambda_9 use _3 through _10, so
   * check the third argument when tracing a field.
   */
  internal val lambda_10: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1322565408, false, ComposableSingletons_AutoSizeTextKt_2)
          as Function2<Composer, Int, Unit>
}
