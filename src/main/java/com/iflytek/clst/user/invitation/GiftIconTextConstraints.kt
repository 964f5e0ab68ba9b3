/*
 * Sets a label's position from the gift icon, using the same pattern and 8 dp gap as the download
 * and share labels.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class GiftIconTextConstraints(private val giftIcon: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // 在礼品图标下方居中
            start.linkTo(giftIcon.start)
            end.linkTo(giftIcon.end)
            // The label hangs below the icon, so the icon's size decides where it starts.
            top.linkTo(giftIcon.bottom, 8.dp)
        }
    }
}
