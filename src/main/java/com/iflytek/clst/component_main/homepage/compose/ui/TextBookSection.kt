/*
 * Renders the home page textbook section: a title row with a trailing arrow and a short
 * description, and a fixed-size card for the current textbook. The card shows lesson progress
 * text, an optional VIP badge, a circular progress ring with a percentage, and a start button.
 * TextBookSectionContent draws a background image first, then overlays the text column and the
 * ring in a top band, with ShadowButton pinned to the bottom. The private CircleProgress draws the
 * ring by wrapping GradientCircularProgressBar. Nothing is remembered between recompositions:
 * every value arrives as a parameter, and the button reports clicks through onClick.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.iflytek.clst.component_compose.common.GradientCircularProgressBar
import com.iflytek.clst.component_compose.common.ShadowButton
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle

/**
 * 教材同步组件标题
 * @param modifier Modifier
 */
@Composable
fun TextBookSectionTitle(
    modifier: Modifier = Modifier,
    titleName: String = stringResource(R.string.main_home_section_text_book_title),
    desc: String = stringResource(R.string.main_home_section_text_book_desc)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 40dp end padding keeps the title and arrow row clear of the right edge of the
        // column.
        ConstraintLayout(
            modifier = Modifier
                .padding(end = 40.dp)
                .fillMaxWidth()
        ) {
            // The two references let the arrow's position depend on where the title text ends.
            val (text, icon) = createRefs()
            Text(
                text = titleName,
                modifier = Modifier.constrainAs(text) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                color = Color(0xFF3C3C3C),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.drawable.main_home_icon_arrow_right),
                contentDescription = "grammar title",
                modifier = Modifier
                    .width(5.dp)
                    .height(10.dp)
                    .constrainAs(icon) {
                        // The arrow sits 10dp after the title's end, so it moves with the title's
                        // length. Linking both its top and bottom to the parent centres it
                        // vertically on the row.
                        start.linkTo(text.end, margin = 10.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                colorFilter = ColorFilter.tint(Color(0xFF262626))
            )
        }
        Text(
            text = desc,
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFF666666),
            fontSize = 12.sp
        )
    }
}


/**
 * 教材同步组件内容
 * @param modifier Modifier
 */
@Composable
fun TextBookSectionContent(
    modifier: Modifier = Modifier,
    titleName: String = "HSK Standard Course 3",
    progress: Float = 0F,
    progressDesc: String = "当前课时 : 1 / 40",
    courseName: String = "你好",
    onClick: () -> Unit = {},
    isVipResource : Boolean = true
) {
    // The caller's modifier is applied before the fixed 345x202dp size, so the card keeps that
    // size whatever the caller passes.
    Box(
        modifier = modifier
            .width(345.dp)
            .height(202.dp)
            .cardStyle(),
        contentAlignment = Alignment.TopStart
    ) {
        // The background is the first child of the Box, so it is drawn underneath every later
        // child.
        Image(
            painter = painterResource(id = R.drawable.main_home_section_text_book_content_bg),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        // This 137dp band holds the text column on the left and the ring on the right. The
        // remaining 65dp (202 - 137) at the bottom is left for the button.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .height(137.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = titleName,
                    modifier = Modifier.width(177.dp),
                    color = Color(0xFF262626),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The spacers give fixed gaps of 5dp between the title and the progress text, and
                // 10dp before the course row.
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = progressDesc,
                    color = Color(0xFF666666),
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The badge and its 6dp gap appear only for VIP resources. Without them, the
                    // course name starts at the row's left edge.
                    if (isVipResource) {
                        Image(
                            painter = painterResource(id = R.drawable.main_home_icon_vip),
                            contentDescription = "vip",
                            modifier = Modifier.width(29.dp).height(13.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    // The course name is held to 166dp wide and at most two lines, so long names
                    // wrap instead of pushing into the ring.
                    Text(text = courseName,
                        modifier = Modifier.width(166.dp),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Justify,
                        maxLines = 2
                    )
                }
            }
            Box(
                modifier = Modifier
                    .padding(end = 23.dp)
                    .align(Alignment.CenterEnd)
                    .size(90.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A progress of exactly 0 is drawn as 0.01 so the ring shows a small arc. The
                // label below still reads the raw value and shows "0%".
                CircleProgress(modifier = Modifier.size(90.dp), progress = if (progress == 0F) 0.01F else progress)
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // toInt truncates rather than rounds: 0.457 becomes 45.7 and is shown as
                    // "45%". The text turns green only when progress equals exactly 1F.
                    Text(
                        text = "${(progress * 100).toInt()}%",
                        color = if (progress == 1F) Color(0xFF1FC354) else Color(0xFF262626),
                        fontSize = 20.sp
                    )
                    Text(
                        text = stringResource(R.string.main_home_section_text_book_progress),
                        color = Color( 0xFFCCCCCC),
                        fontSize = 10.sp
                    )
                }
            }
        }
        // The button is pinned to the bottom centre with 15dp padding above and below. Its 315dp
        // width leaves 15dp on each side of the 345dp card.
        ShadowButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(top = 15.dp, bottom = 15.dp),
            onClick = { onClick() },
            text = stringResource(id = R.string.ko_textbook_start_learn),
            bgColor = Color(0xFF237DFF),
            shadowColor = Color(0xFF0058D6),
            shape = RoundedCornerShape(12.dp),
            width = 315.dp
        )
    }
}

/**
 * 圆形进度条
 * @param modifier Modifier
 * @param progress Float 进度
 */
@Composable
private fun CircleProgress(
    modifier: Modifier = Modifier.size(90.dp),
    progress: Float = 0.7f
) {
    // The Box takes its size from the modifier, 90dp by default, and the bar fills it completely.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A 10dp round-capped stroke is drawn over a light grey track. The progress value is
        // passed through unchanged.
        GradientCircularProgressBar(
            modifier = Modifier.fillMaxSize(),
            progress = progress,
            strokeWidth = 10.dp,
            bgColor = Color( 0xFFE5E5E5),
            strokeCap = StrokeCap.Round
        )
    }
}
