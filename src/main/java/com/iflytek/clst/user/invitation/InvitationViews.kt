/*
 * Builds an invitation screen in Compose from an InvitationViewModel and three callbacks.
 * InviteFriendLayout stacks a fixed 93dp Header, a vertically scrolling InviteFriendContent pushed
 * down by that same 93dp, and a floating InviteFriendButton drawn last so it sits above the
 * scrolling content. InviteFriendContent reads myInviteCode, rewardDays and inviteRecordList from
 * the view model on each composition and sends copy taps to copyMyInviteCode. Below a banner it
 * chains its sections top to bottom: the title over the banner, the three-step card, the record
 * card or its empty variant, and the rules card. Most cards share the SectionBg frame.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iflytek.clst.component_compose.common.SpanText
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.user.R

/**
 * Header's 93dp height must match the top padding that InviteFriendLayout gives
 * InviteFriendContent; if only one changes, the content either slides under the bar or leaves a
 * gap. The 58dp top padding on both children pushes them toward the bar's lower edge: for the back
 * icon, 58 + 19 + 15 = 92dp.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onExchangeClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(93.dp)
            .background(color = Color(0xFF13003C))
    ) {
        Image(
            painterResource(R.drawable.ic_navi_back),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 15.dp, top = 58.dp, end = 15.dp, bottom = 15.dp)
                .clickable2 {
                    onBackClick.invoke()
                }
                .size(19.dp)
        )
        // Its gradient runs from pixel (0,0) to (20,120), which is nearly vertical. Past the end
        // point, Brush.linearGradient's default clamp mode repeats the last color.
        Text(
            text = stringResource(R.string.exchange_vip),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 15.dp, top = 58.dp, end = 15.dp, bottom = 15.dp)
                .clickable2 {
                    onExchangeClick.invoke()
                },
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            style = TextStyle(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF00FFE7),
                        Color(0xFF7545FF),
                        Color(0xFF5400FF)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(20f, 120f)
                )
            )
        )
    }
}

@Composable
private fun InviteTitle(
    modifier: Modifier = Modifier,
    myInviteCode: String = "12345678",
    rewardDays: String = "7",
    onCopy: () -> Unit = {},
) {
    val gradientColors = listOf(Color.White, Color(0xFFD25CFF))
    // rewardDays is passed as a String, so the resource's placeholder must accept a string, such
    // as %s. A %d there would throw IllegalFormatConversionException. String.format also uses the
    // default locale.
    val desc = String.format(stringResource(R.string.invite_friend_for_vip), rewardDays)
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // SpanText gets the whole sentence plus rewardDays as its target. The two span styles
        // differ only in color. They share the 40sp size and the hard shadow (9px down, zero
        // blur), so the emphasized part keeps the line's size and shadow.
        SpanText(
            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
            content = desc,
            contentSpanStyle = SpanStyle(
                color = Color.White,
                fontWeight = FontWeight.Normal,
                fontSize = 40.sp,
                shadow = Shadow(
                    color = Color(0xFF812AD2),
                    offset = Offset(0f, 9f),
                    blurRadius = 0f
                )
            ),
            target = rewardDays,
            targetSpanStyle = SpanStyle(
                color = Color(0xFF5DDBFE),
                fontWeight = FontWeight.Normal,
                fontSize = 40.sp,
                shadow = Shadow(
                    color = Color(0xFF812AD2),
                    offset = Offset(0f, 9f),
                    blurRadius = 0f
                )
            ),
            textAlign = TextAlign.Center
        )

        Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The code is appended after a full-width colon. With an empty myInviteCode, only the
            // label and colon show.
            Text(
                text = stringResource(R.string.my_invitation_code) + "：" + myInviteCode,
                fontSize = 14.sp,
                style = TextStyle(
                    brush = Brush.verticalGradient(colors = gradientColors),
                )
            )
            // The icon only reports the tap through onCopy. InviteFriendContent routes it to
            // viewModel.copyMyInviteCode().
            Image(painterResource(R.drawable.ic_copy), "", modifier = Modifier
                .padding(start = 10.dp)
                .size(13.dp)
                .clickable2 {
                    onCopy.invoke()
                })

        }
    }
}

/**
 * Shared card frame. The fill and the 2dp border use the same 10dp rounded shape, so the border
 * follows the fill's corners. The fill's first two stops are equal, so the upper part stays flat
 * before it blends into the third color. The height comes entirely from the caller's modifier or
 * from the content.
 */
@Composable
private fun SectionBg(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF10003A),
                        Color(0xFF10003A),
                        Color(0xFF300455),
                    )
                ),
                shape = RoundedCornerShape(10.dp)

            )
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF1E065B),
                        Color(0xFF00FDFF),
                        Color(0xFF6B25D9),
                        Color(0xFF1A005D),
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            )
    ) {
        // Passing the Box's own scope as receiver lets content call BoxScope.align.
        content.invoke(this)
    }

}

/**
 * modifier has no default because every caller supplies its constrainAs placement.
 * ContentScale.FillBounds stretches the drawable to a square of iconSize, ignoring its aspect
 * ratio. The circle stays at bgSize (63dp by default) whatever iconSize is.
 */
@Composable
internal fun Simple3StepIcon(
    modifier: Modifier,
    icon: Int,
    iconSize: Dp = 37.dp,
    bgSize: Dp = 63.dp
) {
    Box(
        modifier = modifier
            .size(bgSize)
            .background(color = Color.White.copy(alpha = 0.1f), shape = CircleShape)
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .size(iconSize), contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * The Text is fixed at 163dp and centered, so longer titles wrap inside that width instead of
 * widening the row. With the star images and their 10dp gaps, the row is 26 + 10 + 163 + 10 + 26 =
 * 235dp wide.
 */
@Composable
internal fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String = "我的邀请情况（24）"
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painterResource(R.drawable.stars_left), "", modifier = Modifier
                .padding(end = 10.dp)
                .width(26.dp)
                .height(12.dp)
        )
        Text(
            text = title,
            modifier = Modifier.width(163.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                brush = Brush.verticalGradient(colors = listOf(Color.White, Color(0xFFD25CFF)))
            )
        )
        Image(
            painterResource(R.drawable.stars_right), "", modifier = Modifier
                .padding(start = 10.dp)
                .width(26.dp)
                .height(12.dp)
        )
    }
}

/**
 * The defaults call stringResource, which works here because default expressions of a composable's
 * parameters run in composable context.
 */
@Composable
private fun Simple3Step(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.invitation_tips),
    shareStr: String = stringResource(R.string.invitation_hint_1),
    downloadStr: String = stringResource(R.string.invitation_hint_2),
    giftStr: String = stringResource(R.string.invitation_hint_3)
) {
    SectionBg(
        modifier = modifier
            .padding(start = 18.dp, end = 18.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // wrapContentHeight sizes the card to the constraints, and the 36dp bottom padding is the
        // only space below the labels.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 36.dp)
        ) {
            // Seven refs, one per element: the title, three icons and three labels.
            val (titleRef, shareIcon, downloadIcon, giftIcon, shareText, downloadText, giftText) = createRefs()
            SectionTitle(
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top, 18.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                title = title
            )
            // The icons get horizontal placement only from this Spread chain, which spaces the
            // three evenly across the card. Their constrainAs blocks set just the top edge.
            createHorizontalChain(shareIcon, downloadIcon, giftIcon, chainStyle = ChainStyle.Spread)
            Simple3StepIcon(
                modifier = Modifier.constrainAs(shareIcon) {
                    // All three icons hang 9dp below the title's bottom, so their tops line up
                    // even when their iconSize differs.
                    top.linkTo(titleRef.bottom, 9.dp)
                },
                icon = R.drawable.invitation_ssjl
            )
            Simple3StepIcon(
                modifier = Modifier.constrainAs(downloadIcon) {
                    top.linkTo(titleRef.bottom, 9.dp)
                },
                icon = R.drawable.invitation_wzxz,
                iconSize = 44.31.dp
            )
            Simple3StepIcon(
                modifier = Modifier.constrainAs(giftIcon) {
                    top.linkTo(titleRef.bottom, 9.dp)
                },
                icon = R.drawable.invitation_lqjl,
                iconSize = 35.dp
            )
            // Linking start and end to the icon's edges centers each label on its icon's column.
            // The label sits 10dp below the icon.
            Text(
                text = shareStr,
                modifier = Modifier.constrainAs(shareText) {
                    top.linkTo(shareIcon.bottom, 10.dp)
                    start.linkTo(shareIcon.start)
                    end.linkTo(shareIcon.end)
                },
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = downloadStr,
                modifier = Modifier.constrainAs(downloadText) {
                    top.linkTo(downloadIcon.bottom, 10.dp)
                    start.linkTo(downloadIcon.start)
                    end.linkTo(downloadIcon.end)
                },
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = giftStr,
                modifier = Modifier.constrainAs(giftText) {
                    top.linkTo(giftIcon.bottom, 10.dp)
                    start.linkTo(giftIcon.start)
                    end.linkTo(giftIcon.end)
                },
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Serves both the list rows and the header look: isTab only dims the name column (50% white
 * instead of 85%), while type and time are always 50%. The horizontal padding comes before
 * background, so the tint is inset 15dp from each side of the card.
 */
@Composable
internal fun MyInviteRecordItem(
    modifier: Modifier = Modifier,
    name: String,
    type: String,
    time: String,
    bgColor: Color = Color.Transparent,
    isTab: Boolean = false
) {
    val color = if (isTab) Color.White.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.85f)
    Row(
        modifier = modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = bgColor, shape = RoundedCornerShape(3.dp)),
        verticalAlignment = Alignment.Top
    ) {
        // The weights 15 : 7.6 : 8.2 sum to 30.8, so the name gets about 48.7% of the row, type
        // about 24.7% and time about 26.6%. Every cell is a fixed 35dp tall.
        Box(modifier = Modifier
            .weight(15f)
            .height(35.dp)) {
            Text(
                text = name, modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 15.dp), color = color, fontSize = 12.sp
            )
        }
        Box(modifier = Modifier
            .weight(7.6f)
            .height(35.dp)) {
            Text(
                text = type, modifier = Modifier.align(Alignment.CenterStart),
                color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp
            )
        }

        Box(modifier = Modifier
            .weight(8.2f)
            .height(35.dp)) {
            Text(
                text = time,
                modifier = Modifier.align(Alignment.CenterStart),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        }
    }

}

/**
 * showEmpty picks the shorter empty card; otherwise the list card is used. The fixed 373.5dp
 * height is what lets a LazyColumn live inside InviteFriendContent's verticalScroll column.
 * Without a bounded height, LazyColumn throws on infinite height constraints.
 */
@Composable
private fun MyInviteRecord(
    modifier: Modifier = Modifier,
    recordList: List<InvitedData> = listOf(
        InvitedData("Alex Sample", "7天VIP", "09-12 13:24"),
        InvitedData("Casey Demo", "7天VIP", "09-12 13:24"),
        InvitedData("Jordan Test", "7天VIP", "09-12 13:24"),
    ),
    showEmpty: Boolean = false
) {
    if (showEmpty) {
        MyInviteRecordEmpty(modifier)
    } else {
        SectionBg(
            modifier = modifier
                .padding(start = 18.dp, end = 18.dp)
                .fillMaxWidth()
                .height(373.5.dp)
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // The first lazy item carries the string key "tab" and comes before the
                    // records. It cannot clash with the Int index keys below, since keys are
                    // compared with equals.
                    item(key = "tab") {
                        DiffLayout(R.layout.common_invitation_tab)
                    }
                    // Keys follow each record's position, not its identity, so inserting a record
                    // shifts the keys of all later rows. Rows alternate by index: i = 0 is
                    // transparent, i = 1 gets 10% white, and so on.
                    itemsIndexed(
                        items = recordList,
                        key = { index, _ -> index }
                    ) { i, it ->
                        MyInviteRecordItem(
                            name = it.name(),
                            type = it.type(),
                            time = it.inviteTime(),
                            bgColor = if (i % 2 == 0) Color.Transparent else Color.White.copy(
                                alpha = 0.1f
                            ),
                        )
                    }
                }
            }

        }
    }

}

/**
 * It has the same 18dp side padding as MyInviteRecord, so its edges line up with the other cards.
 * It is 199dp tall and has no content.
 */
@Composable
private fun MyInviteRecordEmpty(
    modifier: Modifier = Modifier
) {
    SectionBg(
        modifier = modifier
            .padding(start = 18.dp, end = 18.dp)
            .fillMaxWidth()
            .height(199.dp)
    ) {
    }

}

/**
 * defaultMinSize keeps the card at least 400dp tall when the parent leaves the minimum height
 * open. Longer texts grow it through wrapContentHeight.
 */
@Composable
private fun InviteRules(
    modifier: Modifier = Modifier,
    inviteWay: String = stringResource(R.string.invitation_ways),
    inviteInstruction: String = stringResource(R.string.invitation_instructions),
) {
    SectionBg(
        modifier = modifier
            .padding(start = 22.dp, end = 23.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 400.dp)
    ) {
        // The bottom padding on the last Text, not the Column, sets the space under the
        // instructions.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(), horizontalAlignment = Alignment.Start
        ) {
            SectionTitle(
                title = stringResource(R.string.invitation_rule),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 27.5.dp)
            )
            Text(
                text = stringResource(R.string.invitation_way) + "：",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 14.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 14.sp
            )
            Text(
                text = inviteWay, modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 10.dp),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp
            )
            Text(
                text = stringResource(R.string.invitation_instruction) + "：",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 30.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 14.sp
            )
            Text(
                text = inviteInstruction, modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 10.dp, bottom = 30.dp),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * The default viewModel() resolves the instance from the nearest ViewModelStoreOwner.
 * InviteFriendLayout passes its own instead.
 */
@Composable
fun InviteFriendContent(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    viewModel: InvitationViewModel = viewModel(),
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(0xFF13003C))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // All sections sit in one ConstraintLayout placed inside the scrolling Column. It needs
        // wrapContentHeight because the scroll gives it unbounded height.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            val (banner, inviteTitle, simple3Step, myInvitation, inviteRule) = createRefs()
            // With an empty constraint block, the banner lands at the layout's top-start. It is
            // 571dp tall and scaled to the full width.
            Image(
                painter = painterResource(R.drawable.invitation_banner), contentDescription = "",
                modifier = Modifier
                    .constrainAs(banner) {
                    }
                    .height(571.dp)
                    .fillMaxWidth(), contentScale = ContentScale.FillWidth
            )
            // Linking both top and bottom to the banner centers the title vertically over it.
            // Linking start and end to the parent centers it horizontally, and because it is
            // declared after the banner, it draws above it.
            InviteTitle(
                myInviteCode = viewModel.myInviteCode,
                rewardDays = viewModel.rewardDays,
                onCopy = {
                    viewModel.copyMyInviteCode()
                },
                modifier = Modifier.constrainAs(inviteTitle) {
                    top.linkTo(banner.top)
                    bottom.linkTo(banner.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            // Each section hangs only from the bottom of the one above (banner, steps, records,
            // rules). Horizontal placement comes from each section's own fillMaxWidth and padding.
            Simple3Step(modifier = Modifier.constrainAs(simple3Step) {
                top.linkTo(banner.bottom)
            })
            MyInviteRecord(
                modifier = Modifier.constrainAs(myInvitation) {
                    top.linkTo(simple3Step.bottom)
                },
                recordList = viewModel.inviteRecordList,
                showEmpty = viewModel.inviteRecordList.isEmpty()
            )

            InviteRules(modifier = Modifier.constrainAs(inviteRule) {
                top.linkTo(myInvitation.bottom)
            })
        }
        // The 110dp spacer lets the end of the rules scroll clear of the floating button, which
        // takes 50dp plus its 35dp bottom padding, 85dp in all.
        Spacer(modifier = Modifier.height(110.dp))
    }
}

/**
 * The Box draws the image first and the text second, so the label sits over the background. The
 * click covers the whole 270×50dp area.
 */
@Composable
private fun InviteFriendButton(
    modifier: Modifier = Modifier, onInviteNow: () -> Unit = {}
) {
    Box(modifier = modifier
        .width(270.dp)
        .height(50.dp)
        .clickable2 {
            onInviteNow.invoke()
        }) {
        Image(
            painter = painterResource(id = R.drawable.bg_btn),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        Text(
            text = stringResource(id = R.string.bus_home_section_vip_invite_now),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp
        )
    }
}

@Composable
fun InviteFriendLayout(
    onBackClick: () -> Unit,
    onExchangeClick: () -> Unit,
    onInviteNow: () -> Unit,
    viewModel: InvitationViewModel
) {
    // Children are drawn in order. The content is padded 93dp so it starts below the header. The
    // button comes last, so it stays above the scrolling content at bottom center.
    Box(Modifier.fillMaxSize()) {
        Header(onBackClick = onBackClick, onExchangeClick = onExchangeClick)
        InviteFriendContent(
            modifier = Modifier.padding(top = 93.dp),
            onBackClick = onBackClick,
            viewModel = viewModel
        )

        InviteFriendButton(
            onInviteNow = onInviteNow, modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 35.dp)
        )
    }

}
