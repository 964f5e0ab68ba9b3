/*
 * Builds a constrainAs block that puts one composable 61dp below first. Its span runs from 75dp
 * inside the parent's start to third's start, with no margin.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowFirstToThird(
    private val first: ConstrainedLayoutReference,
    private val third: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(first.bottom, margin = 61.dp)
        scope.start.linkTo(scope.parent.start, margin = 75.dp)
        // Because no margin is given, the right edge of this element lines up directly with the
        // left edge of third.
        scope.end.linkTo(third.start)
    }
}
