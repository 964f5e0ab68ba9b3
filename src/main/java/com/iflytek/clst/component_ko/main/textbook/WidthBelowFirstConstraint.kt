/*
 * Supplies a constrainAs block with a fixed 140dp width whose start and end both link to first.
 * With both edges linked to first, the element is centered under first's span, 10dp below its
 * bottom.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 固定宽度，与first左右对齐，位于first下方
 */
private class WidthBelowFirstConstraint(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // A fixed width overrides stretching, so the two edge links only position it.
        scope.width = Dimension.value(140.dp)
        scope.start.linkTo(first.start)
        scope.end.linkTo(first.end)
        scope.top.linkTo(first.bottom, margin = 10.dp)
    }
}
