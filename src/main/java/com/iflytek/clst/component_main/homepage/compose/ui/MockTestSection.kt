/*
 * Draws the home page's HSK mock test cards from a single PaperBean in two layouts.
 * MockTestSection shows a coloured banner with the score, a VIP mark and the paper number;
 * MockTestSection2 shows an overlapping HSK/Level badge and switches between a start button and a
 * view all/view report pair. No screen state is held besides a remembered random banner colour.
 * Every tap leaves through the caller's onClick as ActionType.VIEWALL or ActionType.CLICK(bean),
 * so navigation lives entirely in the caller. IconText, IconText2 and ViewAllButton are small
 * helpers the cards reuse.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.iflytek.clst.component_compose.common.ShadowButton
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.AppCardLabelIcon
import com.iflytek.clst.component_main.ui.component.AppViewAllInCard
import com.iflytek.clst.component_main.ui.component.HorizontalLine
import com.iflytek.clst.component_main.ui.component.VerticalLine
import com.iflytek.clst.component_main.ui.component.cardStyle
import com.iflytek.library_business.entity.ResourceStatusTypes
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Builds a card with a header, a tappable coloured banner, the paper name, a question count and
 * time row, then a divider and ViewAllButton. The header label and the bottom button both report
 * VIEWALL; only the banner reports CLICK(bean). The default bean lets the function render with no
 * arguments.
 */
@Composable
fun MockTestSection(
    bean: PaperBean = PaperBean(
        name = "汉语水平考试HSK4级全真模拟试卷（十八）",
        scoreTotal = 233.1f,
        timeFull = "60",
        level = 1,
        question_total = 234
    ),
    onClick: (ActionType) -> Unit = {}
) {
    // The outer column adds the 15dp side gutter, so the card styled by cardStyle sits inside it
    // rather than touching the screen edges.
    Column(
        Modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
    ) {
        Column(
            modifier = cardStyle(
                modifier = Modifier
                    .padding(top = 15.dp)
            )
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .wrapContentHeight()
            ) {

                // Two references are enough because only the title and the switch label are
                // positioned by constraints; everything else in the card is a plain Column child.
                val (headText, headBtn) = createRefs()
                Text(
                    stringResource(R.string.ko_hsk_mock_test), modifier = Modifier
                        .padding(start = 7.dp)
                        .constrainAs(headText) {
                            // Linking to both the parent's top and bottom centres the title
                            // vertically within the constraint layout.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        },
                    color = Color(0xFF3C3C3C), fontSize = 13.sp, fontWeight = FontWeight.Bold
                )
                // Aligning its bottom to the title's bottom keeps the switch label on the title's
                // baseline row, pinned to the right edge.
                IconText(text = stringResource(R.string.main_home_change_label),
                    painter = painterResource(R.drawable.main_ic_level_switch),
                    modifier = Modifier.constrainAs(headBtn) {
                        bottom.linkTo(headText.bottom)
                        end.linkTo(parent.end)
                    }, onClick = {
                        onClick(ActionType.VIEWALL)
                    }
                )
            }
            // a random background color, picked again whenever the paper changes
            val bgColor = remember(bean) {
                // nextInt's upper bound is exclusive, so the result is 0 to 3 and the else branch
                // is reached only for 3.
                when(Random.nextInt(0,4))  {
                    0-> Color(0xFF237DFF)
                    1-> Color(0xFF58CC04)
                    2-> Color(0xFF02CD9C)
                    else-> Color(0xFFCD82FF)
                }
            }
            // The background is drawn before clip and clickable, so the ripple is clipped to the
            // same 13dp rounded shape. The banner has a fixed 97dp height whatever its text needs.
            Column(
                modifier = Modifier.padding(start = 10.dp,end  = 10.dp, top  = 10.dp)
                    .background(color =bgColor, shape = RoundedCornerShape(13.dp))
                    .clip(RoundedCornerShape(13.dp))
                    .clickable {
                        // The whole bean travels with the action, so the receiver needs no lookup
                        // to open this paper.
                        onClick(ActionType.CLICK(bean))
                    }
                    .then(Modifier.fillMaxWidth().height(97.dp)),
            ){
                // Aligned to End inside the banner, this row puts the score pill and the optional
                // VIP mark in the top right corner.
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.End)
                        .padding(top = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .height(18.dp)
                            .width(34.dp)
                            .clip(RoundedCornerShape(9.dp))
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // FLOOR truncates to at most two decimals and drops trailing zeros: 233.1f
                        // widens to about 233.1000061 and prints "233.1", 85.999 prints "85.99",
                        // 90.0 prints "90". The separator follows the default locale, and a new
                        // formatter is built on every recomposition.
                        val format = DecimalFormat("0.##")
                        format.roundingMode = RoundingMode.FLOOR
                        val score = format.format(bean.scoreTotal)
                        Text(
                            score,
                            color = Color(0xFF3C3C3C),
                            fontSize = 10.sp
                        )
                    }
                    // The VIP mark appears only when isLocked() returns true; otherwise the score
                    // pill stands alone.
                    if (bean.resourceStatusTypes.isLocked()) {
                        Image(
                            painter = painterResource(R.drawable.main_home_vip_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .height(18.dp)
                                .wrapContentWidth()
                                .padding(end = 5.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // A null level_seq falls back to 1, and coerceAtLeast lifts anything below 1, so 0
                // or -3 show as 1 while 5 shows as 5.
                Text(
                    stringResource(R.string.main_home_juan_label, 1.coerceAtLeast(bean.level_seq ?: 1)),
                    modifier = Modifier.padding(top = 2.dp).align(Alignment.CenterHorizontally),
                    color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.main_home_hsk_test_paper_label),
                    modifier = Modifier.padding(top = 8.dp).align(Alignment.CenterHorizontally),
                    color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold
                )
            }
            // maxLines is 1 with no overflow setting, so a long name is cut off rather than
            // ellipsized.
            Text(
                bean.name,
                modifier = Modifier.padding(start = 22.dp, top = 14.dp),
                color = Color(0xFF3C3C3C), fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1
            )
            Row(
                modifier = Modifier.padding(start = 22.dp, top = 10.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppCardLabelIcon(
                    R.drawable.main_home_icon_info,
                    modifier = Modifier.padding(end = 5.dp)
                )
                // question_total is passed as the format argument of the localized count string.
                Text(stringResource(R.string.main_home_question_count_label,bean.question_total), color = Color(0xFF777777), fontSize = 11.sp)
                VerticalLine()
                AppCardLabelIcon(
                    R.drawable.main_home_icon_time,
                    modifier = Modifier.padding(end = 5.dp)
                )
                // timeFull is a String and is inserted into the time string as it stands, with no
                // unit conversion.
                Text(stringResource(R.string.main_home_time_require_label,bean.timeFull), color = Color(0xFF777777), fontSize = 11.sp)
            }
            // The divider separates the paper details from the view all row beneath it.
            HorizontalLine()
            ViewAllButton(onClick)
        }
    }

}

/**
 * A larger layout with a tappable section title and a card. The defaults of onViewReport and
 * onMoreClick are lambdas that route back through onClick, so a caller passing only onClick still
 * gets CLICK(bean) and VIEWALL from the two lower buttons. showTitleArrow only hides or shows the
 * arrow image.
 */
@Composable
fun MockTestSection2(
    modifier: Modifier = Modifier,
    bean: PaperBean = PaperBean(
        name = "汉语水平考试HSK4级全真模拟试卷（十八）",
        scoreFull = 666,
        scoreTotal = 233.1f,
        timeFull = "60",
        emulatePaperStatus = 1,
        status = 1,
        level = 1,
        question_total = 234
    ),
    showTitleArrow: Boolean = true,
    onClick:(ActionType) -> Unit = { },
    onViewReport:()->Unit= {onClick(ActionType.CLICK(bean)) },
    onMoreClick:()->Unit= {onClick(ActionType.VIEWALL) }
) {
    // A null emulatePaperStatus counts as 0, so isLock is true only for a positive value. When it
    // is true, the card adds the score pair and replaces the start button with the two-button row.
    val isLock = (bean.emulatePaperStatus ?: 0) > 0
    Column(modifier = modifier.fillMaxWidth()) {
        // The title row's whole clickable area, including the arrow, reports VIEWALL.
        Row(modifier = Modifier.clickable2 {
            onClick(ActionType.VIEWALL)
        }.padding(start = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.ko_hsk_mock_test), color = Color(0xFF262626),
                fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
            if (showTitleArrow) {
                Image(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(5.dp)
                        .height(10.dp),
                    painter = painterResource(R.drawable.main_home_icon_arrow_right),
                    colorFilter = ColorFilter.tint(Color(0xFF262626)),
                    contentDescription = "grammar title"
                )
            }
            // The weighted spacer takes the leftover width of the row after the title and arrow.
            Spacer(modifier = Modifier
                .weight(1f)
                .clickable2 { })
        }
        Column(
            modifier = cardStyle(
                modifier = Modifier
                    .padding(top = 8.dp)
            )
        ) {
            //hsk等级
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .height(80.dp)
            ) {
                // The two 60dp circles sit at TopStart and TopEnd of a 107dp box, so they overlap
                // by 13dp (60 + 60 − 107). Box draws children in order, so the HSK circle declared
                // second covers the Level circle in the overlap, and the white borders mark the
                // edge.
                Box(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(107.dp)
                    .height(60.dp)) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(60.dp)
                            .background(Color(0xFF3BA562), CircleShape)
                            .border(1.5.dp, Color.White, CircleShape)
                    ) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Only the last character of levelName is shown, for example "HSK4"
                            // gives "4"; an empty name shows "-".
                            Text(
                                text = bean.levelName.lastOrNull()?.toString()?:"-",
                                color = Color.White,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "Level",
                                color = Color.White,
                                fontSize = 10.sp
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .size(60.dp)
                            .background(Color(0xFFEAF3EE), CircleShape)
                            .border(1.5.dp, Color.White, CircleShape)
                    ) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "HSK",
                                color = Color(0xFF3BA562),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                // Placed at the badge box's top right, the score pair overlays the badge row
                // instead of taking its own line.
                if (isLock) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = 10.dp,
                                end = 10.dp
                            )
                    ) {
                        // roundToInt rounds to the nearest whole number with ties going up, so
                        // 233.1 shows 233 and 233.5 shows 234.
                        Text(
                            text = bean.scoreTotal.roundToInt().toString(),
                            color = Color(0xFF262626), fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.width(4.5.dp))
                        Text(
                            text = "|",
                            color = Color(0xFFCCCCCC), fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.width(4.5.dp))
                        Text(
                            text = bean.scoreFull.toString(),
                            color = Color(0xFFCCCCCC), fontSize = 14.sp
                        )
                    }
                }
            }
            // The VIP image is shown only when resourceStatusTypes equals
            // ResourceStatusTypes.Lock, and it comes before the name in a centred row.
            Row(
                modifier = Modifier
                    .padding(
                        start = 15.dp,
                        top = 15.dp,
                        end = 15.dp
                    )
                    .align(Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically
            ) {
                if (bean.resourceStatusTypes == ResourceStatusTypes.Lock ) {
                    Image(
                        painter = painterResource(id = R.drawable.main_home_icon_vip),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .height(13.dp)
                            .width(29.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
                // The name may wrap to two lines and is ellipsized after that.
                Text(
                    text = bean.name,
                    modifier = Modifier,
                    color = Color(0xFF3C3C3C),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Justify,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppCardLabelIcon(
                    R.drawable.main_home_icon_info,
                    modifier = Modifier.padding(end = 5.dp)
                )
                Text(
                    stringResource(R.string.main_home_question_count_label,bean.question_total),
                    color = Color(0xFF777777),
                    fontSize = 11.sp
                )
                VerticalLine()
                AppCardLabelIcon(
                    R.drawable.main_home_icon_hsk_time_limit,
                    modifier = Modifier.padding(end = 5.dp)
                )
                Text(
                    stringResource(R.string.main_home_time_require_label,bean.timeFull),
                    color = Color(0xFF777777),
                    fontSize = 11.sp
                )
            }
            // With isLock false, one centred button reports CLICK(bean). Otherwise two buttons
            // inset 30dp from each side call onMoreClick and onViewReport, which with the defaults
            // become VIEWALL and CLICK(bean).
            if(!isLock){
                ShadowButton(
                    modifier = Modifier
                        .padding(top = 15.dp, bottom = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    onClick = { onClick(ActionType.CLICK(bean)) },
                    text = stringResource(R.string.main_home_section_mock_exam_start)
                )
            }else{
                Box(
                    modifier =  Modifier
                        .padding(top = 15.dp, bottom = 20.dp)
                        .fillMaxWidth()) {

                    ShadowButton(
                        modifier = Modifier
                            .padding(start = 30.dp)
                            .align(Alignment.CenterStart),
                        onClick = { onMoreClick() },
                        text = stringResource(R.string.ko_view_all),
                        textColor = Color(0xFF666666),
                        bgColor = Color.White,
                        shadowColor = Color(0xFFE5E5E5),
                    )
                    ShadowButton(
                        modifier = Modifier
                            .padding(end = 30.dp)
                            .align(Alignment.CenterEnd),
                        onClick = { onViewReport() },
                        text = stringResource(R.string.ko_view_report),
                        bgColor = Color(0xFF237DFF),
                        shadowColor = Color(0xFF0058D6),
                    )
                }

            }
        }
    }
}

/**
 * Only the Text carries the clickable, so the row's 7dp bottom padding and anything else the
 * modifier adds lie outside the tap target.
 */
@Composable
fun IconText(
    text: String,
    painter: Painter = painterResource(id = R.drawable.main_home_change_icon),
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Row(modifier = modifier.padding(bottom = 7.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = text,
            modifier = Modifier
                .clickable { onClick() },
            color = Color(0xFF777777),
            fontSize = 12.sp, maxLines = 1
        )
    }
}

/**
 * A pill-shaped icon and label button. The 198dp corner radius is far more than half the pill's
 * height, so both ends are fully round. Background, border and clip come before clickable, and the
 * padding after it, so the ripple stays inside the pill and the padding is part of the tap area.
 */
@Composable
fun IconText2(
    modifier: Modifier = Modifier,
    text: String = "换一换",
    textSize: TextUnit = 12.sp,
    painter: Painter = painterResource(id = R.drawable.main_home_change_icon),
    onClick:()->Unit ={})
{
    Row(modifier = modifier
        .background(Color.White, RoundedCornerShape(198.dp))
        .border(1.5.dp, Color(0xFFE5E5E5), RoundedCornerShape(198.dp))
        .clip(RoundedCornerShape(198.dp))
        .clickable { onClick() }
        .padding(horizontal = 8.dp, vertical = 2.5.dp), verticalAlignment = Alignment.CenterVertically) {
        // The painter is drawn at its own intrinsic size because no size modifier is given.
        Image(painter = painter, contentDescription = "")
        Text(
            text = text,
            modifier = Modifier.padding(start = 3.dp),
            color = Color(0xFF777777),
            fontSize = textSize, maxLines = 1)
    }
}

/**
 * Wraps AppViewAllInCard so that a tap anywhere on it reports VIEWALL to the same callback the
 * rest of the card uses.
 */
@Composable
fun ViewAllButton(onClick:(ActionType)->Unit) {
    AppViewAllInCard(modifier = Modifier.clickable{
        onClick(ActionType.VIEWALL)
    })
}
