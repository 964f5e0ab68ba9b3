/*
 * Renders a titled two-column grid of tappable cards built from a list of entities, each card
 * showing an icon, a label and possibly a VIP badge. EasyLearnSection turns each entity into one
 * EasyLearnItemOversea card. It works out the badge flag from the entity's checkVipResource and
 * the caller's hasVipPermission, and passes the entity's click handler to the card unchanged. Two
 * previews render a single card and a seven-entry section.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle

/**
 * The caller's modifier goes only on the outer Column, so padding or size set by the caller never
 * reaches the title or the grid directly.
 */
@Composable
fun EasyLearnSection(
    modifier: Modifier,
    list: List<EasyLearnEntity>,
    hasVipPermission: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.home_easy_to_learn),
            color = Color(0xFF141414),
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
        )
        // Remembering the grid state keeps the scroll position across recompositions of this
        // section.
        val lazyListState = rememberLazyGridState()
        // Fixed(2) fills rows left to right. For example, the seven preview entries make four
        // rows, and the last row has one card in the left column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(top = 8.dp, bottom = 30.dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The cell count equals list.size, so every index is in range and getOrNull returns an
            // entity. An empty list produces a grid with no cells under the title.
            items(list.size) { index ->
                list.getOrNull(index)?.let { entity ->
                    EasyLearnItemOversea(
                        modifier = Modifier,
                        iconRes = entity.iconRes,
                        text = entity.text,
                        onClick = entity.onClick,
                        // The VIP badge is only shown to users without VIP access
                        showVipIcon = entity.checkVipResource && !hasVipPermission,
                    )
                }
            }
        }

    }
}

/**
 * Shows a card with the badge forced on, so the badge's placement can be checked without a list.
 */
@Composable
@Preview
private fun EasyLearnItemPreview() {
    EasyLearnItemOversea(
        modifier = Modifier,
        iconRes = R.drawable.easy_xie_zuo,
        text = "轻松学",
        onClick = {},
        showVipIcon = true,
    )
}

/**
 * hasVipPermission is false, so only the second entry, the one with checkVipResource set, shows
 * the badge. The other entries leave checkVipResource and onClick out and rely on the entity's own
 * values.
 */
@Composable
@Preview
private fun EasyLearnSectionPreview() {
    EasyLearnSection(
        modifier = Modifier,
        list = listOf(
            EasyLearnEntity(
                iconRes = R.drawable.easy_bei_dan_ci,
                text = "背单词",
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_lian_kou_yu,
                text = "练口语",
                checkVipResource = true,
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_ting_li,
                text = stringResource(id = R.string.hsk_listen_name),
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_yue_du,
                text = stringResource(id = R.string.ko_specialized_exercises_reading),
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_xie_zuo,
                text = stringResource(id = R.string.ko_writing),
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_cuo_ti,
                text = stringResource(id = R.string.main_home_error_note_book_label),
            ),
            EasyLearnEntity(
                iconRes = R.drawable.easy_tuo_zhan,
                text = stringResource(id = R.string.home_easy_extend_func),
            ),
        ),
        hasVipPermission = false,
    )
}

/**
 * A fixed-size card with the icon on the left and the label filling the rest of the width. The
 * badge is drawn only when the caller asks for it.
 */
@Composable
fun EasyLearnItemOversea(
    modifier: Modifier,
    @DrawableRes
    iconRes: Int,
    showVipIcon: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied before the fixed 166.5 by 64 dp size, so a size set by the
    // caller is constrained by that later size.
    Row(
        modifier = modifier
            .width(166.5.dp)
            .height(64.dp)
            .cardStyle()
            .clickable2(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Padding comes before size, so the 16 dp gap sits outside the 32 dp icon. A null
        // description keeps the icon out of accessibility announcements.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .padding(start = 16.dp)
                .size(32.dp),
        )
        // weight(1f) gives this Box whatever width is left after the icon and both 16 dp gaps.
        // fillMaxHeight makes it span the card's 64 dp, so the text can be centred vertically and
        // the badge pinned to the top-right corner.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .padding(start = 16.dp)
                .weight(1f)
                .fillMaxHeight(),
        ) {
            // Up to two lines are allowed. The 5 dp end padding keeps the text off the right edge
            // of the Box.
            AutoSizeText(
                text = text,
                color = Color(0xFF21252B),
                fontSize = 15.sp,
                fontWeight = FontWeight.W500,
                maxLines = 2,
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .padding(end = 5.dp),
            )
            // The badge comes after the text inside the Box, so where the two overlap it is drawn
            // on top of the label.
            if (showVipIcon) {
                Image(
                    painter = painterResource(id = R.drawable.hsk_ic_vip_new),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(
                            top = 8.dp,
                            end = 8.dp,
                        )
                        .width(31.dp)
                        .height(13.dp),
                )
            }
        }
    }
}
