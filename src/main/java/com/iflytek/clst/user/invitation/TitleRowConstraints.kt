/*
 * Centers the section title horizontally in the parent and keeps it 15 dp below the parent's top.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * A singleton works here because it captures no references and links only to the parent.
 */
object TitleRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top, 15.dp)
        }
    }
}
