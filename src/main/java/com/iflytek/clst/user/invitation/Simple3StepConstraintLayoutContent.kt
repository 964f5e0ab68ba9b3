/*
 * Draws a three-step row (share, download and gift icons joined by arrows, each with a caption)
 * under a title, inside a ConstraintLayout whose scope the caller passes in. Each call to invoke
 * records the scope's helper hash, resets the scope, creates nine refs and one horizontal chain,
 * and then places every composable against those refs. At the end it compares the hash again and
 * calls onHelpersChanged if the helpers differ. The file-level suppression lets the code use scope
 * members that the library does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.iflytek.clst.user.invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.iflytek.clst.user.R

/**
 * The caller must pass the scope of the ConstraintLayout that is being composed, and invoke must
 * run inside that layout's content.
 */
class Simple3StepConstraintLayoutContent(
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val title: String,
    val shareStr: String,
    val downloadStr: String,
    val giftStr: String,
) {

    @Composable
    operator fun invoke() {
        // The hash is read before reset, so the check at the end shows whether this pass declared
        // different helpers than the previous one.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clearing the scope first makes createRefs hand out fresh refs in the same order on every
        // recomposition, and stops chains from piling up across passes.
        scope.reset()
        with(scope) {
            // Refs are assigned by position, so reordering these names changes which composable
            // each one constrains.
            val (
                titleRef,
                shareArrowRef,
                downloadArrowRef,
                shareRef,
                shareTextRef,
                downloadRef,
                downloadTextRef,
                giftRef,
                giftTextRef,
            ) = createRefs()
            // Packed with bias 0.5 keeps the five items touching and centres the whole group
            // horizontally. The captions stay outside the chain and follow their icons.
            createHorizontalChain(
                shareRef,
                shareArrowRef,
                downloadRef,
                downloadArrowRef,
                giftRef,
                chainStyle = ChainStyle.Packed(0.5f)
            )
            SectionTitle(
                Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top, margin = 26.dp)
                    start.linkTo(parent.start, margin = 38.dp)
                },
                title
            )
            // The share icon sets only its top and end. Its horizontal place comes from the chain.
            val shareModifier: Modifier = Modifier.constrainAs(shareRef) {
                top.linkTo(titleRef.bottom)
                end.linkTo(shareArrowRef.start)
            }
            Simple3StepIcon(shareModifier, R.drawable.share)
            // Linking both top and bottom centres the arrow vertically on the share icon. Padding
            // comes before width, so each arrow takes 8 + 31 + 8 = 47dp, and 31dp of that is
            // drawn.
            Image(
                painterResource(R.drawable.ic_indicator_right),
                "",
                Modifier
                    .constrainAs(shareArrowRef) {
                        top.linkTo(shareRef.top)
                        bottom.linkTo(shareRef.bottom)
                        start.linkTo(shareRef.end)
                        end.linkTo(downloadRef.start)
                    }
                    .padding(horizontal = 8.dp)
                    .width(31.dp)
                    .height(13.dp)
            )
            // Download and gift align to the share icon's top rather than the title, which keeps
            // all three icons on one line.
            val downloadModifier: Modifier = Modifier.constrainAs(downloadRef) {
                top.linkTo(shareRef.top)
                start.linkTo(shareArrowRef.end)
                end.linkTo(downloadArrowRef.start)
            }
            Simple3StepIcon(downloadModifier, R.drawable.download)
            Image(
                painterResource(R.drawable.ic_indicator_right),
                "",
                Modifier
                    .constrainAs(downloadArrowRef) {
                        top.linkTo(downloadRef.top)
                        bottom.linkTo(downloadRef.bottom)
                        start.linkTo(downloadRef.end)
                        end.linkTo(giftRef.start)
                    }
                    .padding(horizontal = 8.dp)
                    .width(31.dp)
                    .height(13.dp)
            )
            val giftModifier: Modifier = Modifier.constrainAs(giftRef) {
                top.linkTo(shareRef.top)
                start.linkTo(downloadArrowRef.end)
            }
            Simple3StepIcon(giftModifier, R.drawable.bonus)
            // A caption linked to both edges of its icon is centred under it. The fixed 76dp width
            // lets a caption wider than its icon overhang equally on each side.
            Text(
                shareStr,
                Modifier
                    .constrainAs(shareTextRef) {
                        top.linkTo(shareRef.bottom)
                        start.linkTo(shareRef.start)
                        end.linkTo(shareRef.end)
                    }
                    .width(76.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            Text(
                downloadStr,
                Modifier
                    .constrainAs(downloadTextRef) {
                        top.linkTo(downloadRef.bottom)
                        start.linkTo(downloadRef.start)
                        end.linkTo(downloadRef.end)
                    }
                    .width(76.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            // The gift caption gets 111dp instead of 76dp, giving its text more room before it
            // wraps.
            Text(
                giftStr,
                Modifier
                    .constrainAs(giftTextRef) {
                        top.linkTo(giftRef.bottom)
                        start.linkTo(giftRef.start)
                        end.linkTo(giftRef.end)
                    }
                    .width(111.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
        // Helpers such as chains changed, so the layout has to be measured again.
        if (scope.helpersHashCode != helpersHashCode) {
            // This runs during composition and only when the helper set changed.
            onHelpersChanged()
        }
    }
}
