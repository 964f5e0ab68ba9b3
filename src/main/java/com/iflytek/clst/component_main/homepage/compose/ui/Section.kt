package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.AppCardLabelIcon

/**
 * 消息提示图标
 */
@Composable
fun MessageTipsIcon(
    modifier: Modifier = Modifier,
    showTips: Boolean = true
) {
    // The outer 34dp box leaves a 2dp margin around the centred 30dp circle, so the 11dp dot at
    // TopEnd overlaps the circle's edge.
    Box(
        modifier = modifier
            .size(34.dp)
    ) {
        // The background already paints the circle. The clip after it only bounds the icon drawn
        // inside. The circle turns grey when there are no tips.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(30.dp)
                .background(if (showTips) Color(0xFF237DFF) else Color(0xFFCCCCCC), CircleShape)
                .clip(CircleShape)
        ) {
            Image(
                painter = painterResource(R.drawable.main_icon_msg_tips),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center)
            )
        }
        // The dot appears only with tips, matching the blue circle colour.
        if (showTips) {
            // The 2dp border is drawn inside the 11dp, leaving a 7dp red centre.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(11.dp)
                    .background(Color(0xFFFF3B30), CircleShape)
                    .border(2.dp, Color(0xFFF7F7F7), CircleShape)
                    .clip(CircleShape)
            )
        }
    }
}

/**
 * Composable representing the HSK text with a dropdown arrow.
 *
 * @param modifier Modifier to be applied to the layout.
 * @param text The HSK text to be displayed.
 * @param textSize The font size of the text.
 * @param textColor The color of the text.
 */
@Composable
fun HSKSection(
    modifier: Modifier = Modifier,
    text: String = "HSK1",
    textSize: TextUnit = 24.sp,
    textColor: Color = Color(0xFF262626)
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = textSize,
            fontWeight = FontWeight.ExtraBold
        )

        Image(
            painter = painterResource(id = R.drawable.main_arrow_down),
            contentDescription = "HSK level",
            modifier = Modifier
                .padding(start = 10.dp)
                .width(12.dp)
                .height(6.dp)
        )
    }
}

/**
 * Section header with the study title, an optional UI switch button and the level button.
 *
 * @param text The HSK level text to be displayed.
 * @param enableInvitation Whether the invitation is shown; removes the top padding when true.
 * @param onClick Called when the level button is clicked.
 * @param showUISwitchButton Whether the UI switch button is shown.
 * @param onSwitchUI Called when the UI switch button is clicked.
 */
@Composable
fun Section(
    text: String = "HSK1",
    enableInvitation: Boolean = false,
    onClick: () -> Unit = {},
    showUISwitchButton: Boolean = false,
    onSwitchUI: () -> Unit = {},
) {
    // The 27dp top gap is dropped when the invitation is shown.
    Row(
        modifier = Modifier
            .padding(start = 15.dp, top = if (!enableInvitation) 27.dp else 0.dp, end = 15.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) measures the title only after the buttons, so it takes whatever width is left
        // and ellipsizes on one line instead of pushing the buttons off the row. The string
        // resource is formatted with the level text as its argument.
        Text(
            text = stringResource(id = R.string.main_home_tab_study, text),
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f),
            color = Color(0xFF3C3C3C),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Shown only on request. Its 10dp end padding is the gap before the level button.
        if (showUISwitchButton) {
            // The clip comes before clickable, so the ripple stays inside the rounded outline. A
            // 15dp radius on a 25dp height exceeds half the height, so the corners clamp to fully
            // round pill ends.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .height(25.dp)
                    .wrapContentWidth()
                    .border(1.dp, Color(0xFFE5E5E5), RoundedCornerShape(15.dp))
                    .clip(RoundedCornerShape(15.dp))
                    .clickable { onSwitchUI() },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.main_home_switch_new_version),
                        color = Color(0xFF8A8F94),
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                }
            }
        }

        // The level button is always shown. It uses the same outline, clip and ripple order as the
        // switch button.
        Box(
            modifier = Modifier
                .height(25.dp)
                .wrapContentWidth()
                .border(1.dp, Color(0xFFE5E5E5), RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp))
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppCardLabelIcon(
                    R.drawable.main_home_change_icon, modifier = Modifier
                        .padding(end = 5.dp)
                )
                Text(
                    text = text,
                    color = Color(0xFF8A8F94),
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}
