/*
 * Builds a home-page card for pinyin practice. The card holds a bold heading, a row of four text
 * tabs separated by thin bars, and a grid of pinyin tiles. The tab selection lives inside
 * CheckTextGroup as remembered state, and only the tab whose title equals that state is drawn
 * highlighted. Choosing a tab sends ActionType.CLICK with a numeric code, while tapping a tile
 * sends ActionType.CLICK with the PinyinResource itself. Both kinds of event reach the caller
 * through the one onClick passed to PinyinSection.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle
import com.iflytek.library_business.entity.PinyinResource

import kotlin.math.ceil

@Composable
fun PinyinSection(
    pyList: List<PinyinResource> = listOf(),
    columnCount: Int = 5,
    onClick: (ActionType) -> Unit = {},
) {
    Column(
        Modifier
            .padding(start = 15.dp, end = 15.dp, top = 15.dp,bottom = 0.dp)
            .cardStyle(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

        Text(
            text = stringResource(id = R.string.main_home_learn_py_label),
            Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp,bottom = 0.dp),
            Color(0xFF3C3C3C),
            13.sp,
            fontWeight = FontWeight.Bold
        )
        // The group starts with the first tab highlighted because initText comes from the same
        // resource as that tab's title. Changing tabs does not filter pyList here; it only reports
        // the choice through onClick.
        CheckTextGroup(
            initText = stringResource(id = R.string.bus_initial),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp,bottom = 0.dp),
            onClick = onClick,
        )

        GridView(
            columnCount = columnCount,
            dataSource = pyList,
            Modifier.padding(start = 10.5.dp, end = 10.5.dp, top = 15.dp,bottom = 15.dp),
        ) {

            // Inside GridView's RowScope, weight(1f) gives each tile an equal share of the row
            // width, matching the spacers that fill empty cells.
            PinyinItem(
                modifier = Modifier.weight(1f),
                resource = it,
                onClick = onClick,
            )
        }


    }
}

@Composable
fun <T> GridView(
    columnCount: Int,
    dataSource: List<T>,
    modifier: Modifier = Modifier,
    item: @Composable RowScope.(T) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row count rounds up so a partial last row is still drawn. For example, 12 items in 5
        // columns gives ceil(2.4) = 3 rows. An empty list gives 0 rows, so only the padding
        // remains.
        val rowCount = ceil(dataSource.size.toFloat() / columnCount).toInt();
        for (i in 0 until rowCount) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                for (j in 0 until columnCount) {
                    // Items are placed row-major. In the 12-item, 5-column example, row i = 2 maps
                    // cells j = 0..4 to indices 10..14.
                    val index = i * columnCount + j
                    // Indices 12, 13 and 14 are past size - 1 = 11, so they become weighted
                    // spacers. This keeps tiles 10 and 11 at the same width as the tiles above
                    // instead of stretching them across the row.
                    if(index > dataSource.size - 1) {
                        Spacer(Modifier.weight(1f))
                    } else {
                        item(dataSource[index])
                    }
                }
            }
        }
    }
}



@Composable
private fun CheckTextGroup(
    initText: String,
    modifier: Modifier = Modifier,
    onClick: (ActionType) -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The state is remembered with no key, so it survives recomposition but ignores any later
        // change to initText.
        val checkedText = remember {
            mutableStateOf(initText)
        }
        val initialText = stringResource(id = R.string.bus_initial)
        CheckText(
            title = initialText,
            checked = initialText == checkedText.value,
            onClick = remember(checkedText, onClick) {
                {
                    checkedText.value = it  //状态更新
                    // The state is updated before the event is sent, so the tapped tab is
                    // highlighted on the next recomposition. Codes 11 to 14 tell the caller which
                    // of the four tabs was chosen.
                    onClick.invoke(ActionType.CLICK(11))
                }
            }
        )
        Divider()
        val vowelText = stringResource(id = R.string.bus_vowel)
        CheckText(
            title = vowelText,
            checked = vowelText == checkedText.value,
            onClick = remember(checkedText, onClick) {
                {
                    checkedText.value = it  //状态更新
                    onClick.invoke(ActionType.CLICK(12))
                }
            }
        )
        Divider()
        val toneText = stringResource(id = R.string.bus_tone)
        CheckText(
            title = toneText,
            checked = toneText== checkedText.value,
            onClick = remember(checkedText, onClick) {
                {
                    checkedText.value = it  //状态更新
                    onClick.invoke(ActionType.CLICK(13))
                }

            }
        )
        Divider()
        val contrastText = stringResource(id = R.string.bus_contrast)
        CheckText(
            title = contrastText,
            checked = contrastText == checkedText.value,
            onClick = remember(checkedText, onClick) {
                {
                    checkedText.value = it  //状态更新
                    onClick.invoke(ActionType.CLICK(14))
                }

            }
        )
    }
}

@Composable
private fun Divider() {
    // An empty Text is used as a vertical bar: the background fills a 1 by 11 dp box, and the 13
    // dp padding on each side spaces it from the neighbouring tabs.
    Text(
        "", modifier = Modifier
            .padding(start = 13.dp, end = 13.dp)
            .width(1.dp)
            .height(11.dp)
            .background(Color(0xFFEBEBEC)),
    )
}

@Composable
private fun CheckText(title: String = "测试", checked: Boolean = false, onClick: (String) -> Unit = {}) {
    Text(
        title,
        Modifier.clickable(enabled = !checked) {
            onClick.invoke(title)
        },
        color = if (checked) Color(0xFF237DFF) else Color(0xFF777777) ,
        fontSize = 11.sp
    )
}

@Composable
private fun PinyinItem(
    modifier: Modifier = Modifier,
    resource: PinyinResource,
    onClick: (ActionType) -> Unit = {},
    ) {
    Box(
        modifier = modifier
            .padding(4.5.dp)
            .height(40.dp)
            .background(Color(0xFFFAFAFA))
            .clip(RoundedCornerShape(6.dp))
            .drawBehind {
                // The border is drawn as a 1 dp dashed rounded rectangle with 8 px dashes and 8 px
                // gaps and the same 6 dp radius as the clip.
                drawRoundRect(
                    color = Color(0xFFE5E5E5),
                    cornerRadius = CornerRadius(6.dp.toPx(), 6.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(8f, 8f),
                            phase = 0f
                        )
                    )
                )
            }.clickable {
                // Tile taps pass the resource itself rather than a numeric code, so the caller can
                // tell which pinyin was chosen.
                onClick(ActionType.CLICK(resource))
            },
            contentAlignment = Alignment.TopStart

    ) {
        // The text is centred by its own align modifier, which overrides the box's TopStart
        // content alignment.
        Text(
            text = resource.pinyin_name,
            fontSize = 15.sp,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF777777),
        )
    }

}
