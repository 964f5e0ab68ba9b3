/*
 * Builds the content of the invite-code exchange dialog inside a ConstraintLayout scope that the
 * caller supplies. The content is a title, a close icon, a code input and a confirm button,
 * stacked from top to bottom. The class holds no state of its own: the code text arrives as
 * inviteCode, and edits, dismissal and the exchange action go back to the caller through
 * callbacks, so the caller owns the value and recomposes with it. Each invoke resets the scope,
 * creates fresh references and constrains the children. It then compares helper hash codes so the
 * caller can rebuild the layout if needed. The file-level suppression silences Kotlin visibility
 * errors on the library members used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.iflytek.clst.user.invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.user.R

/**
 * Bundles the scope and callbacks so the content can be invoked like a composable lambda. The
 * scope must belong to the ConstraintLayout that hosts these children.
 */
class DialogContentConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismiss: () -> Unit,
    private val dirty: Int,
    private val inviteCode: String,
    private val updateInviteCode: (String) -> Unit,
    private val exchangeNow: () -> Unit,
    private val changed: Int
) {
    /**
     * Must run inside that ConstraintLayout's content, because createRefs and constrainAs register
     * against the scope.
     */
    @Composable
    operator fun invoke() {
        with(receiver = scope) {
            // The snapshot is taken before reset(), so it can be compared once every child has
            // been constrained.
            val helpersHashCode: Int = helpersHashCode
            // Clears the previous pass's references, so createRefs below starts from a clean set
            // on each recomposition.
            reset()
            // Four references, in order: title, close icon, input and confirm button. Later
            // children anchor to earlier ones.
            val (textRef, closeButtonRef, inputFrameRef, confirmButtonRef) = createRefs()
            // The title is centred horizontally near the top by DialogContentTextConstraints and
            // is the anchor for the input below it.
            Text(
                text = stringResource(id = R.string.exchange_vip),
                modifier = Modifier.constrainAs(
                    ref = textRef,
                    constrainBlock = DialogContentTextConstraints
                ),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // A 12dp close icon in the top-end corner. It has a null content description, so
            // accessibility services get no label.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                modifier = Modifier
                    .constrainAs(
                        ref = closeButtonRef,
                        constrainBlock = DialogContentCloseConstraints
                    )
                    .size(12.dp)
                    .clickable2 {
                        // Only reports the tap; hiding the dialog is left to the caller.
                        onDismiss()
                    },
                contentDescription = null,
            )
            // This is a controlled field: it always shows inviteCode, so typing takes effect only
            // when the caller passes the updated value back. No length or digit check happens here
            // despite the numeric keyboard. The indicator and container colours are transparent,
            // so the rounded, translucent white background modifier is what shows.
            TextField(
                value = inviteCode,
                onValueChange = { updateInviteCode(it) },
                singleLine = true,
                placeholder = {
                    Text(text = "输入8位兑换码", color = Color(0xFFA6A6A6), fontSize = 12.sp)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                colors = TextFieldDefaults.colors(
                    selectionColors = TextSelectionColors(
                        handleColor = Color.Transparent,
                        backgroundColor = Color.Transparent
                    ),
                    focusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                ),
                textStyle = TextStyle(color = Color.Black.copy(alpha = 0.85f), fontSize = 12.sp),
                modifier = Modifier
                    .constrainAs(
                        ref = inputFrameRef,
                        constrainBlock = {
                            top.linkTo(textRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    )
                    .width(width = 313.dp)
                    .wrapContentHeight()
                    .background(
                        color = Color.White.copy(alpha = 0.49f),
                        shape = RoundedCornerShape(6.dp),
                    )
                    .clip(shape = RoundedCornerShape(6.dp))
            )
            // The confirm button is 310dp wide, centred under the input and drawn as a two-colour
            // linear gradient pill with 30dp corners.
            Box(
                modifier = Modifier
                    .width(width = 310.dp)
                    .wrapContentHeight()
                    .constrainAs(
                        ref = confirmButtonRef,
                        constrainBlock = {
                            top.linkTo(inputFrameRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    )
                    .background(
                        brush = Brush.linearGradient(colors = listOf(Color(0xFF00FFE7), Color(0xFF5400FF))),
                        shape = RoundedCornerShape(30.dp)
                    )
                    .clip(shape = RoundedCornerShape(30.dp))
                    .clickable2 {
                        // The current code is not passed along, so the caller must act on the
                        // value it holds.
                        exchangeNow()
                    }
            ) {
                // This label sets the button's height. At font scale 1, 15.5dp of padding top and
                // bottom plus an 18sp line give about 49dp.
                Text(
                    text = stringResource(id = R.string.exchange_now),
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .padding(
                            vertical = 15.5.dp
                        ),
                    color = Color(0xFFFFFFFF),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            }
            // Helper references changed while composing, so the layout has to be rebuilt
            if (scope.helpersHashCode != helpersHashCode) {
                // Called only after all content has been declared, so the comparison sees every
                // helper created in this pass.
                onHelpersChanged()
            }
        }
    }
}
