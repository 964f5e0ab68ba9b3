/*
 * Constraint block that places an element 26 dp below the given content reference, centered
 * horizontally in the parent.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowContent(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(content.bottom, margin = 26.dp)
            // Linking both start and end to the parent centers the element horizontally.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
