/*
 * Keeps one shared composable lambda that renders the invitation code input hint from its string
 * resource, as 12 sp black text at 85% opacity.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.iflytek.clst.user.R

@Suppress("unused")
public object ComposableSingletonsInvitationExchangeViewKt {
    // Hint text shown inside the invitation code input
    internal var `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.input_invitation_hint),
            color = Color.Black.copy(alpha = 0.85f),
            fontSize = 12.sp
        )
    }
}
