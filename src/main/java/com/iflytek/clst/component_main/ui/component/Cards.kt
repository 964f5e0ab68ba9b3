/*
 * Shared Compose pieces for card-style screens: a modifier chain that turns any element into a
 * white, full-width card with 16dp rounded corners and an optional light grey border, a container
 * that applies it, and small label, divider, title and "view all" elements for use inside such
 * cards. The bottom strip rounds only its lower corners with the same 16dp radius as the card, so
 * it lines up with the card's lower edge when placed last inside one.
 */
package com.iflytek.clst.component_main.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import com.iflytek.clst.component_main.R

fun Modifier.cardStyle(
    hasBorder: Boolean = true,
): Modifier {
    // The border is added before the clip, so it draws its own rounded outline, while the clip
    // shapes the white background and anything drawn after it. fillMaxWidth comes last, after the
    // caller's own modifiers.
    return this.run {
        if (hasBorder) {
            this.border(
                1.5.dp,
                Color(0xFFE5E5E5),
                RoundedCornerShape(16.dp)
            )
        } else {
            // Without a border the receiver passes through unchanged, so the clip, background and
            // width still apply.
            this
        }
    }.clip(
        RoundedCornerShape(16.dp)
    ).background(
        Color.White
    ).fillMaxWidth()
}

@Composable
inline fun AppCard(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Always uses the default bordered style on top of the caller's modifier; this container has
    // no option for a borderless card.
    Box(
        modifier = modifier.cardStyle(),
        contentAlignment = Alignment.TopStart
    ){
        content()
    }
}

/**
 * 预览文字
 */
@Composable
fun AppCardLabelText(
    text: String = "预览文字",
    modifier: Modifier = Modifier
) {
    // Held to one line: longer text is cut with an ellipsis instead of wrapping.
    Text(
        text,
        modifier = modifier,
        color = Color(0xFF777777),
        fontSize = 11.sp,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

/**
 * 预览Icon
 */
@Composable
fun AppCardLabelIcon(
    @DrawableRes icon: Int = R.drawable.main_home_change_icon,
    modifier: Modifier = Modifier
) {
    // Fixed 11dp square to match the 11sp label text; a null contentDescription marks the image as
    // decorative for accessibility services.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = modifier
            .height(11.dp)
            .width(11.dp)
    )
}

/**
 * 垂直线
 */
@Composable
fun VerticalLine(
    modifier: Modifier = Modifier
        .padding(start = 13.dp, end = 13.dp)
        .height(11.dp)
) {
    // A caller's modifier replaces the default one, so the 13dp side padding and 11dp height are
    // lost unless the caller sets them again.
    Spacer(
        modifier = modifier
            .width(1.dp)
            .background(
                Color(0xFFEBEBEC)
            )
    )
}

/**
 * 水平线
 */
@Composable
fun HorizontalLine(
    modifier: Modifier = Modifier
        .fillMaxWidth()
) {
    // Passing a modifier drops the default fillMaxWidth, so the line is only as wide as the caller
    // makes it.
    Spacer(
        modifier = modifier
            .height(1.dp)
            .background(
                Color(0xFFEAEAEA)
            )
    )
}

@Composable
fun AppSectionText(
    modifier: Modifier = Modifier,
    title: String = "预览文字",
) {
    Text(
        title,
        modifier = modifier,
        color = Color(0xFF3C3C3C),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun AppViewAllInCard(
    text: String = stringResource(R.string.ko_view_all),
    modifier: Modifier = Modifier
) {
    // Fixed 50dp tall with the text centred; only the bottom corners are rounded.
    Box(
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                )
            ),
        contentAlignment = Alignment.Center
    ){
        Text(
            text,
            color = Color(0xFF777777),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
