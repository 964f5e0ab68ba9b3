/*
 * Renders a full-screen dimmed overlay holding an invitation card and, beneath it, a button that
 * captures the card as a bitmap. InvitationShareLayout places InvitationShareContent and
 * SavePictureButton in a ConstraintLayout and records the card's bounds in root coordinates each
 * time it is positioned. On a button click it draws the host view into a bitmap cropped to those
 * bounds and hands the bitmap to onSavePicture. The card shows the app name, a title formatted
 * with rewardDays, the invite code over a VIP card image, usage text formatted with appName, and a
 * QR code footer. A capture can only happen after the card has been laid out at least once,
 * because its bounds start as null.
 */
package com.iflytek.clst.user.invitation

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.user.R
import kotlinx.coroutines.launch

/**
 * All three values are plain strings, and rewardDays is only formatted into text. The bitmap
 * passed to onSavePicture is created fresh on each click, and this function keeps no reference to
 * it, so releasing it is up to the callback.
 */
@Composable
fun InvitationShareLayout(
    onSavePicture: (Bitmap) -> Unit = {},
    onCloseClick: () -> Unit = {},
    inviteCode: String = "12345678",
    appName: String = "Learn Chinese-HSK",
    rewardDays: String = "7",
) {
    // The padding narrows the area the card and button are placed in. The translucent black
    // background lies under the whole screen and is also drawn into any captured pixels that the
    // card does not cover.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .padding(horizontal = 15.dp),
    ) {
        val (content, button) = createRefs()
        // Holds null until the first layout pass. While it is null, a save click does nothing.
        var contentBounds = remember { mutableStateOf<Rect?>(null) }
        val view = LocalView.current
        val scope = rememberCoroutineScope()
        // The resource text is used as a format pattern. With rewardDays "7", a %s placeholder in
        // it becomes 7.
        val giveVipTitle =
            stringResource(R.string.give_vip_card).run {
                format(rewardDays)
            }

        InvitationShareContent(
            modifier = Modifier
                .constrainAs(content) { }
                .onGloballyPositioned {
                    // Bounds are refreshed on every reposition, so a capture uses the latest
                    // position. They are measured in the root's coordinate space, which is the
                    // space view.draw paints in, and the translate below relies on that.
                    contentBounds.value = it.boundsInRoot()
                },
            onCloseClick = { onCloseClick() },
            inviteCode = inviteCode,
            appName = appName,
            giveVipTitle = giveVipTitle,
        )

        SavePictureButton(
            modifier = Modifier
                .constrainAs(button) {
                    // Linking the button's start and end to the card's start and end centres the
                    // fixed-width button horizontally under the card.
                    top.linkTo(content.bottom)
                    start.linkTo(content.start)
                    end.linkTo(content.end)
                },
            onSavePicture = {
                scope.launch {
                    // Draws the card area of the view into a bitmap
                    contentBounds.value?.let { bounds ->
                        val width = bounds.width.toInt()
                        // toInt truncates, so a width of 930.7 px gives a 930 px bitmap.
                        val height = bounds.height.toInt()
                        // Bitmap.createBitmap throws for a zero or negative size, which a
                        // collapsed card would produce, so that case is skipped.
                        if (width > 0 && height > 0) {
                            // ARGB_8888 uses 4 bytes per pixel, so 930×1500 is about 5.6 MB.
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            // The bitmap covers only the card, but view.draw renders the whole
                            // host view, so shifting by the card's position in that view puts the
                            // card's top-left at pixel (0,0). With bounds left=45, top=300, width 930
                            // and height 1500, the bitmap is 930×1500 and view pixel (45,300) lands
                            // at bitmap (0,0). Anything outside that region is drawn off the
                            // canvas and dropped.
                            canvas.translate(-bounds.left, -bounds.top)
                            view.draw(canvas)
                            // The callback runs inside the launched coroutine. That coroutine
                            // belongs to the composition's scope and is cancelled if this layout
                            // leaves composition.
                            onSavePicture(bitmap)
                        }
                    }
                }
            },
        )
    }
}

/**
 * The width is fixed at 310dp. The height comes from the text's line height plus 15.5dp of padding
 * above and below it.
 */
@Composable
private fun SavePictureButton(
    modifier: Modifier = Modifier,
    onSavePicture: () -> Unit = {},
) {
    // linearGradient with no offsets runs from the top-left corner to the bottom-right corner,
    // going from half-transparent cyan to violet.
    Box(
        modifier = modifier
            .width(310.dp)
            .wrapContentHeight()
            .background(
                brush =
                    Brush.linearGradient(
                        listOf(Color(0xFF00FFE7).copy(alpha = 0.5f), Color(0xFF5400FF)),
                    ),
                shape = RoundedCornerShape(30.dp),
            ).clickable2 {
                onSavePicture()
            },
    ) {
        Text(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(vertical = 15.5.dp),
            text = stringResource(id = R.string.save_image_for_share),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The caller's modifier comes before the clip, so the bounds measured through it cover the whole
 * rounded card. Everything drawn here, including the close icon, ends up in the saved picture.
 */
@Composable
private fun InvitationShareContent(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
    inviteCode: String = "12345678",
    appName: String = "Learn Chinese-HSK",
    giveVipTitle: String = "送您一张7天会员卡",
) {
    Column(
        modifier =
            modifier
                .clip(RoundedCornerShape(12.dp)),
    ) {
        // The three-stop gradient spans the full card body, from the header down to the top of the
        // footer.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color.White,
                                Color(0xFFB3D4FF),
                                Color(0xFFC7B6FF),
                            ),
                        ),
                    ),
        ) {
            // The icon and the name share CenterStart alignment and are separated only by start
            // padding. The icon ends at 14+29=43dp and the name starts at 53dp, leaving a 10dp
            // gap.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(54.dp),
            ) {
                Image(
                    modifier =
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 14.dp)
                            .size(29.dp),
                    painter = painterResource(id = R.drawable.ic_app),
                    contentDescription = null,
                )
                Text(
                    modifier =
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 53.dp),
                    text = appName,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                // The padding comes before size and clickable, so the touch target is only the
                // 12dp icon itself.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 21.5.dp)
                        .size(12.dp)
                        .clickable2 {
                            onCloseClick()
                        },
                    contentScale = ContentScale.FillBounds
                )
            }

            // The 25dp end padding makes a long title wrap before it reaches the card's right
            // edge.
            Text(
                modifier =
                    Modifier.padding(
                        start = 14.dp,
                        top = 13.dp,
                        end = 25.dp,
                    ),
                text = giveVipTitle,
                color = Color.Black,
                fontSize = 23.sp,
            )

            // The clip comes after the sizing, so the background image gets the 12dp rounded
            // corners at exactly 310.5×87.5dp.
            Box(
                modifier =
                    Modifier
                        .padding(
                            start = 14.dp,
                            top = 11.dp,
                        ).width(310.5.dp)
                        .height(87.5.dp)
                        .clip(RoundedCornerShape(12.dp)),
            ) {
                // FillBounds stretches the image to the box's exact size and ignores its aspect
                // ratio.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.bg_vip),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )

                Column(
                    modifier =
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 15.dp),
                ) {
                    Text(
                        text = stringResource(id = R.string.vip_card),
                        fontSize = 18.sp,
                        color = Color.White,
                    )
                    Spacer(modifier = Modifier.height(5.5.dp))

                    // The label and the code are joined with ": ". For example, the label followed
                    // by ": 12345678".
                    Text(
                        text = stringResource(id = R.string.exchange_code) + ": " + inviteCode,
                        fontSize = 10.sp,
                        color = Color.White,
                    )
                }
            }

            // This panel uses the same start padding and width as the VIP card above it, so their
            // edges line up.
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = 14.dp,
                            top = 11.dp,
                        ).width(310.5.dp)
                        .wrapContentHeight()
                        .background(
                            color = Color.White.copy(alpha = 0.27f),
                            shape = RoundedCornerShape(6.dp),
                        ),
            ) {
                Text(
                    modifier =
                        Modifier.padding(
                            start = 15.dp,
                            top = 15.dp,
                        ),
                    text = stringResource(id = R.string.usage),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black,
                )

                // The bottom padding of 15dp matches the title's top padding, giving the panel
                // even inner margins.
                Text(
                    modifier =
                        Modifier.padding(
                            start = 15.dp,
                            top = 11.5.dp,
                            bottom = 15.dp,
                        ),
                    text =
                        stringResource(id = R.string.usages).run {
                            // As with the title, the resource is a format pattern and appName
                            // fills its placeholder.
                            format(appName)
                        },
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                )
            }

            // The height is set before the padding, so 82dp includes the 15dp top padding. The
            // background is applied after the padding, so the gradient covers only the lower 67dp,
            // and the parent gradient shows through the top strip.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(82.dp)
                        .padding(top = 15.dp)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    Color.White.copy(alpha = 0.55f),
                                    Color.White,
                                ),
                            ),
                        ),
            ) {
                // The 55dp QR image is centred vertically within the 67dp padded area, leaving 6dp
                // above and below it.
                Image(
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 13.5.dp)
                            .size(55.dp),
                    painter = painterResource(id = R.drawable.app_qr_code),
                    contentDescription = null,
                )

                // This text is not vertically aligned. It sits 19dp below the top of the padded
                // area and starts 15.5dp after the QR image.
                Text(
                    modifier =
                        Modifier.padding(
                            start = 15.5.dp,
                            top = 19.dp,
                        ),
                    text = stringResource(id = R.string.scan_for_download),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black,
                )
            }
        }
    }
}
