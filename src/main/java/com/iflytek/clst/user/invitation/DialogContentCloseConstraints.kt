/*
 * Pins the close icon 21dp in from the top and end edges of the parent.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val DialogContentCloseConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(
        anchor = parent.top,
        margin = 21.dp
    )
    end.linkTo(
        anchor = parent.end,
        margin = 21.dp
    )
}
