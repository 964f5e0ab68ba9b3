/*
 * Shared Compose pieces for homework cards: a rounded white card style, a card container, small
 * grey label text and icon, thin divider lines, a bold section title and a centered footer row.
 * AppCard wraps its content in a Box styled by cardStyle. The footer clips only its bottom
 * corners, using the same 16dp radius as the card. No state is shared; each composable draws only
 * from its arguments.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_ko.R

/**
 * Modifiers apply in order: the optional border comes first, then the clip, so the white
 * background after it is confined to the 16dp rounded shape; fillMaxWidth comes last, so every
 * card spans its parent's width.
 */
fun Modifier.cardStyle(hasBorder: Boolean = true): Modifier {
    // run lets the if/else yield either the bordered modifier or the receiver unchanged, so the
    // chain goes on in both cases.
    return run {
        if (hasBorder) {
            border(1.5.dp, Color(0XFFE5E5E5), RoundedCornerShape(16.dp))
        } else {
            this
        }
    }
        .clip(RoundedCornerShape(16.dp))
        .background(Color.White)
        .fillMaxWidth()
}

@Composable
fun AppCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The caller's modifier comes before the card style, and hasBorder is left at its default of
    // true, so every AppCard has a border.
    Box(modifier.cardStyle(), content = content)
}

//学号等card中的小字体
@Composable
fun AppCardLabelText(modifier: Modifier = Modifier, text: String = "预览文字") {
    // A single line, cut off with an ellipsis when it runs too long.
    Text(
        text = text,
        color = Color(0xFF777777),
        fontSize = 11.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
    )
}

//学号等card中的小图标
@Composable
fun AppCardLabelIcon(modifier: Modifier = Modifier, resId: Int = R.drawable.ko_bg_main) {
    // The 11dp size is appended after the caller's modifier, and the null description means
    // accessibility services skip the icon.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier
            .height(11.dp)
            .width(11.dp),
    )
}

@Composable
fun VerticalLine(modifier: Modifier = Modifier
    .padding(horizontal = 13.dp)
    .height(11.dp)) {
    // The default modifier gives the padding and the 11dp height; a caller's modifier replaces
    // both, so it must set a height for the 1dp line to show.
    Spacer(
        modifier = modifier
            .width(1.dp)
            .background(Color(0XFFEBEBEC)),
    )
}

@Composable
fun HorizontalLine(modifier: Modifier = Modifier.fillMaxWidth()) {
    Spacer(
        modifier = modifier
            .height(1.dp)
            .background(Color(0XFFEAEAEA)),
    )
}

//section 标题 文字(班级desc)
@Composable
fun AppSectionText(modifier: Modifier = Modifier, title: String = "预览文字") {
    Text(
        text = title,
        color = Color(0xFF3C3C3C),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier
    )
}

//仅适用于card view-all的标题
@Composable
fun AppViewAllInCard(
    text: String = stringResource(R.string.app_name),
    modifier: Modifier = Modifier
) {
    // A fixed 50dp row with the text centered in it.
    Box(
        modifier
            .height(50.dp)
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                )
            ), contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color(0xFF777777),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
