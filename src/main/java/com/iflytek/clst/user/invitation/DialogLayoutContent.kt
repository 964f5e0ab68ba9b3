package com.iflytek.clst.user.invitation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstraintLayoutScope

/** The redeem dialog's content (title, close, code field, confirm) laid out in this scope. */
@Composable
internal fun ConstraintLayoutScope.dialogLayoutContent(
    inviteCode: String,
    updateInviteCode: (String) -> Unit,
    exchangeNow: () -> Unit,
    onDismiss: () -> Unit,
) {
    DialogContentConstraintLayoutContent(this, {}, onDismiss, 0, inviteCode, updateInviteCode, exchangeNow, 0)()
}
