/*
 * Stateless Compose pieces for a training report screen, driven entirely by caller parameters.
 * There is a header bar with a back icon, a centered title and a caller slot. There is also an
 * answer-card section: a legend title row above a five-column lazy grid. The grid hands each list
 * element and its index to a caller lambda, so the card never decides how a cell looks. That cell
 * could be the circular numbered item defined here. Clicks are only forwarded to the supplied
 * lambdas; no state is kept.
 */
package com.iflytek.clst.special_train.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.special_train.R

@Composable
fun Header(
    title: String = "--",
    textColor: Color = Color.White,
    tintColor: Color = Color.White,
    onClose: () -> Unit = {},
    rightItem: @Composable BoxScope.() -> Unit = {},
) {
    // The Box stacks its children, so the title stays centered in the full 44dp bar whatever the
    // icon or right slot occupy.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)) {
        // The start padding comes before size and clickable2, so the 25dp margin is outside the
        // tappable area and only the 15dp icon responds.
        Image(
            painter = painterResource(R.drawable.user_ic_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 25.dp)
                .size(15.dp)
                .clickable2 { onClose() },
            colorFilter = ColorFilter.tint(tintColor)
        )
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 18.sp,
        )
        // It is composed last, so it draws above the title when they overlap, and it runs in
        // BoxScope so the caller chooses its alignment.
        rightItem()
    }
}

/**
 * 报告答题卡标题
 */
@Composable
fun ReportAnswerCardTitle() {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = R.string.hsk_title_answer_card),
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            color = Color(0xFF262626)
        )
        // weight(1f) gives the legend all width the title leaves. Inside, the 1.5:1:1 weights
        // split it; for example, 250dp becomes about 107dp, 71dp and 71dp.
        Row(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f), horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This legend keeps the default of two lines, while the other two are limited to one.
            ReportColorIndicator(
                modifier = Modifier.weight(1.5f),
                color = Color(0xFFD3D3D3),
                text = stringResource(R.string.hsk_test_status_no_done),
                horizontalArrangement = Arrangement.End
            )
            ReportColorIndicator(
                modifier = Modifier.weight(1f),
                color = Color(0xFF1DDB58),
                text = stringResource(R.string.hsk_judge_correct),
                horizontalArrangement = Arrangement.End,
                maxLines = 1
            )
            ReportColorIndicator(
                modifier = Modifier.weight(1f),
                color = Color(0xFFFF5252),
                text = stringResource(R.string.hsk_judge_wrong) ,
                horizontalArrangement = Arrangement.End,
                maxLines = 1
            )
        }
    }
}

/**
 * A 6dp colored dot, a 4dp gap and gray text that AutoSizeText is given 6sp to 14sp bounds for.
 */
@Composable
private fun ReportColorIndicator(
    modifier: Modifier = Modifier,
    color: Color, text: String,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    maxLines: Int = 2
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(4.dp))
        AutoSizeText(
            text = text, color = Color(0xFF909399),
            minTextSize = 6.sp, maxTextSize = 14.sp, maxLines = maxLines
        )
    }
}

@Composable
fun ReportAnswerCardItem(
    modifier: Modifier = Modifier,
    borderColor: Color,
    contentColor: Color,
    text: String,
    textColor: Color,
    onClick: () -> Unit
) {
    // The caller's modifier is applied before the fixed 49dp circle. clip precedes clickable2, so
    // anything clickable2 draws stays inside the circle.
    Box(
        modifier = modifier
            .width(49.dp)
            .height(49.dp)
            .clip(CircleShape)
            .background(contentColor, CircleShape)
            .border(1.dp, borderColor, CircleShape)
            .clickable2 { onClick() }
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            color = textColor,
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Only for the IDE preview; it shows the item with translucent green fill and border.
 */
@Preview
@Composable
private fun PreviewReportAnswerCardItem() {
    ReportAnswerCardItem(
        borderColor = Color(0xFF1DDB58).copy(0.1f),
        contentColor = Color(0xFF1DDB58).copy(0.1f),
        text = "1", textColor = Color(0xFF05AD38),
        onClick = {}
    )
}

@Composable
fun <T> ReportAnswerCard(
    modifier: Modifier = Modifier,
    cardList: List<T>,
    cardItem: @Composable BoxScope.(T, Int) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        ReportAnswerCardTitle()
        // Rows hold five cells with 22dp between columns, so a list of 12 elements fills three
        // rows of 5, 5 and 2.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier.padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(19.dp),
            horizontalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            // The index is zero-based and is passed alongside the element, letting cardItem pick
            // text or color per position. An empty list produces no cells.
            items(cardList.size) { index ->
                Box {
                    cardItem(cardList[index], index)
                }
            }
            // This empty item spans the whole row, so it always sits on its own line after the
            // last cell. With the 19dp vertical spacing, it adds that gap below the final row.
            item(span = { GridItemSpan(maxLineSpan) }) {
            }

        }
    }
}

@Composable
fun ContinueTrainButton(
    modifier: Modifier = Modifier,
    onClick:()->Unit = {}
) {
    // The 20.5dp outer padding is applied first, so it stays outside the clickable, rounded blue
    // area. The final 16dp padding insets the label inside it.
    Box(
        modifier = modifier
            .padding(horizontal = 20.5.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable2 { onClick() }
            .fillMaxWidth()
            .background(Color(0xFF237DFF), RoundedCornerShape(16.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ){
        Text(text = stringResource(R.string.special_train_continue), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
