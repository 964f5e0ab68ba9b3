/*
 * Holds shared composable lambdas for box content: one draws nothing, the other draws the empty
 * state of the invitations section as a centred column of title, placeholder image and tip text.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.user.R

@Suppress("unused")
public object ComposableSingletonsInvitationViewsKt {
    // Empty box content
    internal var `lambda-1`: @Composable BoxScope.() -> Unit = {}

    // Empty state of the "my invitations" section
    internal var `lambda-2`: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Vertical spacing comes only from top padding: 15 dp above the title, 33 dp above the
            // image and 8 dp above the tip.
            SectionTitle(Modifier.padding(top = 15.dp), stringResource(R.string.my_invitations))
            // The content description is null, so accessibility services treat the image as
            // decorative; it is drawn 42 dp square.
            Image(
                painterResource(R.drawable.empty_placeholder),
                null,
                Modifier.padding(top = 33.dp).size(42.dp)
            )
            // The tip is drawn white at 50% opacity in 10 sp.
            Text(
                text = stringResource(R.string.no_invitation_tips),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 10.sp
            )
        }
    }
}
