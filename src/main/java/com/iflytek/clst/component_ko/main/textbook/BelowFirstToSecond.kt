/*
 * Builds a constrainAs block that puts one composable 61dp below first. Its start sits 85dp after
 * second's end, and its end sits 75dp before the parent's end.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowFirstToSecond(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The start and end links together bound the horizontal span between second and the parent's
     * right edge.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(first.bottom, margin = 61.dp)
        scope.start.linkTo(second.end, margin = 85.dp)
        scope.end.linkTo(scope.parent.end, margin = 75.dp)
    }
}
