/*
 * Shows an invite-code exchange dialog as a rounded gradient card centred over a dimmed
 * full-screen backdrop. ExchangeContent gets an InvitationViewModel through viewModel() and reads
 * the current code from inviteCodeForExchange. It passes down callbacks that send edits and the
 * exchange action to that view model and dismiss the fragment. DialogContent sizes and styles the
 * card and hands the inner layout to dialogLayoutContent.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iflytek.clst.component_compose.common.ComposeDialogFragment

class InvitationExchangeFragment : ComposeDialogFragment() {


    @Composable
    override fun ComposeContent() {
        ExchangeContent()
    }

    @Composable
    private fun ExchangeContent() {
        // viewModel() returns the same instance for the same store owner across recompositions, so
        // the entered code is not lost when this composable reruns.
        val dialogVM = viewModel<InvitationViewModel>()

        // Black at 70% alpha fills the whole dialog to dim whatever lies behind the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.7f)),

            ) {
            // The typed code is not kept in local state: edits go back through updateInviteCode,
            // and the field shows whatever the view model holds.
            DialogContent(
                modifier = Modifier.align(Alignment.Center),
                inviteCode = dialogVM.inviteCodeForExchange,
                updateInviteCode = {
                    dialogVM.updateInviteCode(it)
                },
                exchangeNow = {
                    dialogVM.inviteExchangeNow()
                },
                onDismiss = {
                    dismiss()
                }
            )
        }
    }

    @Composable
    private fun DialogContent(
        modifier: Modifier = Modifier,
        inviteCode: String = "",
        updateInviteCode: (String) -> Unit = {},
        exchangeNow: () -> Unit = {},
        onDismiss: () -> Unit = {},
    ) {
        // Fixed 345×233 dp card; clipping to the same 12 dp shape as the background keeps child
        // content inside the rounded corners.
        ConstraintLayout(
            modifier = modifier
                .width(345.dp)
                .height(233.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.White,
                            Color(0xFFB3D4FF),
                            Color(0xFFC7B6FF)
                        )
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))

        ) {
            // Arguments are positional, so their order (code, update, exchange, dismiss) must
            // match dialogLayoutContent's parameter order.
            dialogLayoutContent(
                inviteCode,
                updateInviteCode,
                exchangeNow,
                onDismiss
            )
        }
    }


}
