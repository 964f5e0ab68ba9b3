/*
 * Holds four shared composable bodies for lazy list items, each created once: two draw a 15 dp
 * full-width spacer, one a horizontally centred progress spinner, and one calls Empty().
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName", "TestFunctionName", "ClassName", "UNCHECKED_CAST")
object `ComposableSingletons$HomeworkUiKt` {
  /**
   * Each value wraps its body in composableLambdaInstance with its own fixed integer key and
   * false, then casts it back to a LazyItemScope composable.
   */
  internal val `lambda-1`: @Composable() (LazyItemScope.() -> Unit) = composableLambdaInstance(
    1903554336, false, @Composable fun LazyItemScope.() {
    Spacer(modifier = Modifier.height(15.dp).fillMaxWidth())
  }) as @Composable() (LazyItemScope.() -> Unit)

  internal val `lambda-2`: @Composable() (LazyItemScope.() -> Unit) = composableLambdaInstance(
    1391094203, false, @Composable fun LazyItemScope.() {
    // fillMaxWidth then wrapContentWidth lets the item span the row while the indicator keeps its
    // own size, centred.
    CircularProgressIndicator(modifier = Modifier.fillMaxWidth().wrapContentWidth(align =
        Alignment.CenterHorizontally))
  }) as @Composable() (LazyItemScope.() -> Unit)

  /**
   * The same spacer as lambda-1, held as a separate instance under a different key.
   */
  internal val `lambda-3`: @Composable() (LazyItemScope.() -> Unit) = composableLambdaInstance(
    -1453774634, false, @Composable fun LazyItemScope.() {
    Spacer(modifier = Modifier.height(15.dp).fillMaxWidth())
  }) as @Composable() (LazyItemScope.() -> Unit)

  internal val `lambda-4`: @Composable() (LazyItemScope.() -> Unit) = composableLambdaInstance(
    -1424884495, false, @Composable fun LazyItemScope.() {
    Empty()
  }) as @Composable() (LazyItemScope.() -> Unit)
}
