/*
 * Draws the home page card grids in Compose: score cards in two or three columns depending on how
 * many there are, and an easy-to-learn section in two columns whose items may carry a VIP badge.
 * Both public composables pass their list and a per-item lambda to GridView, and every cell gets
 * Modifier.weight(1f) so cells placed in the same parent split its space equally. Score-card
 * clicks report the bean to the caller. Easy-learn clicks either open the VIP access route or run
 * the bean's own onClick. The private item composables hold only layout and styling.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle
import com.iflytek.library_business.flavor.localFlavor

/**
 * The default list holds four beans, so a call with no arguments renders the two-column layout.
 */
@Composable
fun CardsSection(
    cards: List<ScoreCardBean> = listOf(
        ScoreCardBean(),
        ScoreCardBean(),
        ScoreCardBean(),
        ScoreCardBean("first")
    ),
    onClickCard: (ScoreCardBean) -> Unit = {}
) {
    // More than three cards switches to two columns: four or more cards give col = 2, while zero
    // to three cards stay at three columns.
    val col = if (cards.size > 3) 2 else 3
    GridView(
        col,
        cards,
        Modifier.padding(start = 8.dp, top = 15.dp, end = 8.dp)
    ) {
        // The item style follows the column count chosen above: two columns get short wide cards
        // with the icon beside the title, and three columns get tall cards with the icon above it.
        if (col == 2) {
            CardItemForFour(
                Modifier.weight(1f),
                it,
                onClickCard
            )
        } else {
            CardItemForThree(
                Modifier.weight(1f),
                it,
                onClickCard
            )
        }
    }
}


@Composable
fun CardsSection2(isVip: Boolean, cards: List<EasyLearnEntity>) {
    // An empty list draws nothing, not even the section title.
    if (cards.isEmpty()) {
        return
    }
    Text(
        text = stringResource(R.string.home_easy_to_learn),
        modifier = Modifier.padding(start = 15.dp, top = 15.dp),
        color = Color(0xFF3C3C3C),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
    GridView(
        2,
        cards,
        Modifier.padding(start = 8.dp, top = 9.dp, end = 8.dp)
    ) { bean ->
        val showVipIcon = bean.checkVipResource && !isVip
        // showVipIcon is true only when the resource needs VIP and the user is not VIP. That one
        // flag decides both whether the badge is drawn and where a click goes.
        EasyLearnItem(
            modifier = Modifier.weight(1f),
            iconRes = bean.iconRes,
            showVipIcon = showVipIcon,
            text = bean.text, onClick = {
                // Locked resources lead to the VIP access page instead
                if (showVipIcon) {
                    localFlavor.route.openAccessVip()
                } else {
                    bean.onClick()
                }
            }
        )
    }
}


/**
 * A card 71dp tall with a 40dp icon at the left. The title takes the remaining width through
 * weight and is cut with an ellipsis after two lines.
 */
@Composable
private fun CardItemForFour(
    modifier: Modifier = Modifier,
    bean: ScoreCardBean = ScoreCardBean("first"),
    onClick: (ScoreCardBean) -> Unit = {}
) {
    Row(
        modifier
            .padding(
                start = 5.dp,
                top = 6.dp,
                end = 5.dp,
                bottom = 6.dp
            )
            .height(71.dp)
            .cardStyle()
            .clickable {
                onClick(bean)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = bean.iconResId),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.5.dp)
                .height(40.dp)
                .width(40.dp),
            contentScale = ContentScale.Fit
        )
        // The title comes from the bean using the current composition's Context.
        Text(
            text = bean.getTitle(LocalContext.current),
            modifier = Modifier
                .padding(start = 11.dp, end = 11.dp)
                .weight(1f),
            color = Color(0xFF3C3C3C),
            fontSize = 13.sp, overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * The Row aligns its children to the top, but the icon and the text box each centre themselves
 * vertically. The Box fills the row height, so the badge can sit in its top-end corner while the
 * text stays centred at the start.
 */
@Composable
private fun EasyLearnItem(
    modifier: Modifier, iconRes: Int, showVipIcon: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier
            .padding(
                start = 5.dp,
                top = 6.dp,
                end = 5.dp,
                bottom = 6.dp
            )
            .height(64.dp)
            .cardStyle()
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp)
                .size(32.dp)
        )
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp)
                .weight(1f)
                .fillMaxHeight()
        ) {
            // The text is given bounds of 6 to 15 sp and at most two lines, so longer labels rely
            // on AutoSizeText to fit the fixed 64dp card.
            AutoSizeText(
                text = text, modifier = Modifier.align(Alignment.CenterStart),
                color = Color(0xFF21252B),
                minFontSize = 6.sp, maxFontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2
            )
            // The badge is declared after the text, so inside the Box it is drawn over the text
            // wherever the two overlap.
            if (showVipIcon) {
                Image(
                    painter = painterResource(id = R.drawable.hsk_ic_vip_new),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .width(31.dp)
                        .height(13.dp),
                )
            }
        }
    }
}

/**
 * A 114dp card laid out with ConstraintLayout. The title is pinned to the bottom, and the 60dp
 * icon is centred horizontally above it.
 */
@Composable
private fun CardItemForThree(
    modifier: Modifier = Modifier,
    bean: ScoreCardBean = ScoreCardBean("first"),
    onClick: (ScoreCardBean) -> Unit = {}
) {
    ConstraintLayout(
        modifier
            .padding(start = 7.dp, end = 7.dp)
            .height(114.dp)
            .cardStyle()
            .clickable {
                onClick.invoke(bean)
            },
    ) {
        val (image, text) = createRefs()
        Image(
            painter = painterResource(id = bean.iconResId),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    top = 4.dp
                )
                .width(60.dp)
                .height(60.dp)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    // Linking the image's bottom to the title's top centres the icon in the space
                    // above the title rather than in the whole card.
                    bottom.linkTo(text.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        Text(
            text = bean.getTitle(LocalContext.current),
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 16.dp)
                .constrainAs(text) {
                    // Only the bottom, start and end are constrained, so the single-line title
                    // sits 16dp above the card's bottom edge, centred horizontally. It sets no
                    // overflow mode.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = Color(0xFF3C3C3C),
            fontSize = 13.sp,
            maxLines = 1,
        )
    }
}
