/*
 * Positions a label under the download icon, with its start and end tied to the icon's own edges.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DownloadIconTextConstraints(private val downloadIcon: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // 在下载图标下方居中
            start.linkTo(downloadIcon.start)
            end.linkTo(downloadIcon.end)
            // The 8 dp margin is the space between the icon's bottom and the label. A label wider
            // than the icon stays centered on it.
            top.linkTo(downloadIcon.bottom, 8.dp)
        }
    }
}
