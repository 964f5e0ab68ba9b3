/*
 * Supplies a constrainAs block for one composable; the top is linked 61dp under last's bottom.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 在父容器中水平居中，位于last下方
 */
private class BelowLastConstraint(
    private val last: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(last.bottom, margin = 61.dp)
        // Linking both start and end to the parent with no margins is what centers it
        // horizontally.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
