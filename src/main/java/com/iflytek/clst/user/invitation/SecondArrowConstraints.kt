/*
 * Places an element top-aligned with the share icon and centered between the second arrow's end
 * and the parent's end edge.
 */
package com.iflytek.clst.user.invitation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SecondArrowConstraints(
    private val shareIcon: ConstrainedLayoutReference,
    private val secondArrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(shareIcon.top)
            start.linkTo(secondArrow.end)
            // Linking to the parent end closes the last segment of the arrow chain.
            end.linkTo(parent.end)
        }
    }
}
