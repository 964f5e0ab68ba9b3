/*
 * Anchors an element 19 dp below the row title and centers it between the parent's start edge and
 * the first arrow.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FirstRowConstraints(
    private val rowTitle: ConstrainedLayoutReference,
    private val firstArrow: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(rowTitle.bottom, 19.dp)
            start.linkTo(parent.start)
            // Ending at the first arrow keeps the row clear of the arrow.
            end.linkTo(firstArrow.start)
        }

    }
}
