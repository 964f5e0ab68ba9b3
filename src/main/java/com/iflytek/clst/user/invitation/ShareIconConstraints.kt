/*
 * Positions an element in the gap between the share icon and the download icon, vertically
 * centered on the share icon.
 */
package com.iflytek.clst.user.invitation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareIconConstraints(
    private val shareIcon: ConstrainedLayoutReference,
    private val downloadIcon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Together with the download-to-gift constraints, this gives each adjacent pair of
            // icons its own in-between slot.
            start.linkTo(shareIcon.end)
            top.linkTo(shareIcon.top)
            bottom.linkTo(shareIcon.bottom)
            end.linkTo(downloadIcon.start)
        }
    }
}
