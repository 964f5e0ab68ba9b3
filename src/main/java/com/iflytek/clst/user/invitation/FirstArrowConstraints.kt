/*
 * Places an element between the first and second arrow references, centered horizontally in that
 * gap and top-aligned with the share icon.
 */
package com.iflytek.clst.user.invitation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FirstArrowConstraints(
    private val shareIcon: ConstrainedLayoutReference,
    private val firstArrow: ConstrainedLayoutReference,
    private val secondArrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Only the top is linked vertically, so the element is aligned to the share icon
            // rather than centered on it.
            top.linkTo(shareIcon.top)
            start.linkTo(firstArrow.end)
            end.linkTo(secondArrow.start)
        }
    }
}
