/*
 * Constraint block that links all four edges of an element to the matching edges of its parent.
 */
package com.iflytek.clst.user.invitation

import androidx.constraintlayout.compose.ConstrainScope

private val ConstrainToParentEdges: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
