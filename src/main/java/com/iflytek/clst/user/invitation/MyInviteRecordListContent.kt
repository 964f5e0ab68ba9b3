/*
 * Supplies the lazy-list body for the invitation records. It emits one row per record with
 * alternating backgrounds and turns each record's fields into display text.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class MyInviteRecordListContent(
    private val recordList: List<InvitedData>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.itemsIndexed(
            items = recordList,
        ) { index, invitedData ->
            val backgroundColor: Color = if (index % 2 != 0) {
                // Odd indices get this tint and even indices get white. So index 0 is white, index
                // 1 is tinted and index 2 is white.
                Color(0xFFFBFCFD)
            } else {
                Color.White
            }
            // A null phone shows as an empty name.
            MyInviteRecordItem(
                modifier = Modifier,
                name = invitedData.phone ?: "",
                type = invitedData.rewardCredit.toString(),
                time = invitedData.joinDate.toString(),
                bgColor = backgroundColor
            )
        }
    }
}
