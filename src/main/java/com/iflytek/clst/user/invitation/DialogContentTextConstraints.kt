/*
 * Centres the dialog title horizontally and places it 17.5dp below the parent's top edge.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val DialogContentTextConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(
        anchor = parent.top,
        margin = 17.5.dp
    )
    start.linkTo(anchor = parent.start)
    end.linkTo(anchor = parent.end)
}
