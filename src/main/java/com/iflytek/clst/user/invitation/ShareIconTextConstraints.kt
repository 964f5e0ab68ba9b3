/*
 * Centers a label under the share icon with an 8 dp gap, matching the download and gift label
 * constraints.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareIconTextConstraints(
    private val shareIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Linking both sides to the icon's own edges centers the label on the icon.
            start.linkTo(shareIcon.start)
            end.linkTo(shareIcon.end)
            top.linkTo(shareIcon.bottom, 8.dp)
        }
    }
}
