/*
 * Places an element in the gap between the download icon and the gift icon, vertically centered on
 * the download icon.
 */
package com.iflytek.clst.user.invitation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DownloadIconConstraints(
    private val downloadIcon: ConstrainedLayoutReference,
    private val giftIcon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Linking both start and end centers the element horizontally in that gap.
            start.linkTo(downloadIcon.end)
            top.linkTo(downloadIcon.top)
            bottom.linkTo(downloadIcon.bottom)
            end.linkTo(giftIcon.start)
        }
    }
}
