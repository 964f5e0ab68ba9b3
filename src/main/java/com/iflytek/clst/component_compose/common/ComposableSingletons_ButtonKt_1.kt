/*
 * Draws the white 18.sp label "Answer1" centred in a box; ComposableSingletons_ButtonKt holds it
 * as lambda_1.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletons_ButtonKt_1 : Lambda<Unit>(3), Function3<BoxScope, Composer, Int,
    Unit> {
  public override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
    // Modifier.align is available only inside BoxScope, so with(scope) is needed to reach it. This
    // Text comes from androidx.compose.material, not material3.
    Text(text = "Answer1", modifier = with(scope) { Modifier.align(Alignment.Center) }, color = Color.White,
        fontSize = 18.sp)
  }
}
