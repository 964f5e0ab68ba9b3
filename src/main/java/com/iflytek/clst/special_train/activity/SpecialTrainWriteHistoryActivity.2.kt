package com.iflytek.clst.special_train.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.Empty
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.special_train.R
import com.iflytek.clst.special_train.entities.WriteHistoryInfo
import com.iflytek.clst.special_train.widget.Header
import com.iflytek.library_business.R as BusinessR
import com.iflytek.library_business.api.CorrectionStatus

/**
 * Screen body for the history page: a header, then either the empty view or the paged list. `item`
 * draws each loaded entry and `onClose` is wired to the header's navigation action.
 */
@Composable
fun HistoryContent(
    modifier: Modifier = Modifier,
    historyList: LazyPagingItems<WriteHistoryInfo>,
    item: @Composable (WriteHistoryInfo) -> Unit,
    onClose: () -> Unit
) {
    Column(modifier = modifier.fillMaxSize().background(Color(0xFFF7F8FA))) {
        Spacer(modifier = Modifier.height(44.dp))
        Header(
            title = stringResource(id = BusinessR.string.special_train_my_history),
            titleColor = Color(0xFF141414),
            iconTint = Color.Black,
            onNavigationClick = onClose
        )
        // A paging list reports zero items until its first page arrives, so the empty view also
        // shows while that first load is in progress.
        if (0 == historyList.itemCount){
            Empty(
                icon = R.drawable.ic_empty,
                text = R.string.ko_no_data
            )
        }else {
            // The 20dp side inset and the 15dp gap apply to every row, so the cards themselves
            // carry no outer margin.
            LazyColumn( modifier = Modifier.padding(horizontal = 20.dp).fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(15.dp)){
                item {
                }
                // Reading through `get` tells the pager which index is in view, which is what
                // drives loading of further pages. A null placeholder draws nothing.
                items(historyList.itemCount) { index ->
                    historyList.get(index)?.let {
                        item(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun WriteHistoryItem(
    content: String,
    time: String,
    score: String,
    totalScore: String,
    correctStatus: CorrectionStatus,
    onClick: () -> Unit
){
    // Modifier order matters here. The clip comes before the click handler so anything it draws
    // stays inside the rounded corners. The padding comes last so the padded space is still part
    // of the click target.
    Row(modifier = Modifier.fillMaxWidth()
                           .background(color = Color.White, shape = RoundedCornerShape(16.dp))
                           .clip(RoundedCornerShape(16.dp))
                           .clickable2 { onClick() }
                           .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Weight 1 gives the text column whatever width the 105dp status pad leaves, so long
        // content wraps and ellipsizes instead of pushing the pad out.
        Column( modifier = Modifier.weight(1f).padding(start = 20.dp),
                horizontalAlignment = Alignment.Start,
        ){
            Text(
                text = content,
                color = Color(0xFF141414),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = time,
                color = Color(0xFF999999),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
        }
        // Every pad gets the same 105dp width with 20dp end padding, leaving 85dp of content. That
        // keeps the text column the same width whatever the status.
        when(correctStatus){
            // Both completed states, with or without AI, show the same score pad.
            CorrectionStatus.StatusCompleteAI -> {
                ScorePad(modifier = Modifier.width(105.dp)
                                            .padding(end = 20.dp),
                         score = score,
                         totalScore = totalScore
                )
            }
            CorrectionStatus.StatusFail -> {
                FailedPad(modifier = Modifier.width(105.dp)
                                             .padding(end = 20.dp),
                    stringResource(id = BusinessR.string.bus_correct_failed)
                )
            }
            CorrectionStatus.StatusComplete -> {
                ScorePad(modifier = Modifier.width(105.dp)
                                             .padding(end = 20.dp),
                         score = score,
                         totalScore = totalScore
                )
            }
            CorrectionStatus.StatusCorrecting -> {
                LoadingPad(modifier = Modifier.width(105.dp)
                                              .padding(end = 20.dp),
                    stringResource(id = BusinessR.string.ko_modifing)
                )
            }
            CorrectionStatus.StatusNone -> TODO()
            else -> {}
        }

    }
}

@Composable
private fun ScorePad(
    modifier:Modifier = Modifier,
    score:String,
    totalScore:String
){
    Column( modifier = modifier,
            horizontalAlignment = Alignment.End
    ) {
        Text(
            text = score,
            color = Color(0xFF237DFF),
            fontSize = 25.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(13.5.dp))
        // The label and total share one line, with the font bounded between 6sp and 13sp.
        AutoSizeText(
            text = stringResource(id = BusinessR.string.ko_total_score) + ": " + totalScore,
            color = Color(0xFF999999),
            minFontSize = 6.sp,
            maxFontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
        )
    }
}

@Composable
private fun LoadingPad(
    modifier:Modifier = Modifier,
    text:String = stringResource(id = BusinessR.string.ko_modifing)
){
    // The inner box is pinned to the centre-end of the 85dp content area, so the 50dp ring lines
    // up with the right edge of the score text in other rows.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(50.dp)
                .clip(CircleShape)
                .border(3.dp, color = Color(0xFFE5E5E5), shape = CircleShape),
        ) {
           AutoSizeText(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF777777),
                minFontSize = 6.sp,
                maxFontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun FailedPad(
    modifier:Modifier = Modifier,
    text:String = stringResource(id = BusinessR.string.bus_correct_failed)
){
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
        ) {
            AutoSizeText(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF777777),
                minFontSize = 4.sp,
                maxFontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewWriteHistoryItem(){
    // The failed status with the tip enabled previews the failed pad and the red dot together.
    WriteHistoryItemWithTips(
        content = "读古人的作品，我们仿佛在和他进行交流，他人生的经读古人的作品，我们仿佛在和他进行交流，他人生的经读古人的作品，我们仿佛在和他进行交流，他人生的经",
        time = "08.14 15:00",
        score = "41",
        totalScore = "101",
        correctStatus = CorrectionStatus.StatusFail,
        onClick = {},
        showTips = true
    )
}

@Composable
fun WriteHistoryItemWithTips(
    content: String,
    time: String,
    score: String,
    totalScore: String,
    correctStatus: CorrectionStatus,
    onClick: () -> Unit,
    showTips: Boolean
){
    // The dot is declared after the card, so it draws on top of the card.
    Box(modifier = Modifier.fillMaxWidth()){
        WriteHistoryItem(content = content,
                         time = time,
                         score = score,
                         totalScore = totalScore,
                         correctStatus = correctStatus,
                         onClick = onClick
        )

        // Small red dot in the top-end corner
        if (showTips) {
            // The 10dp inset plus half of the 11dp size puts the dot's centre 15.5dp in from the
            // card's top and end edges.
            Box(
                modifier = Modifier.align(Alignment.TopEnd)
                                   .padding(top = 10.dp, end = 10.dp)
                                   .size(11.dp)
                                   .background(Color(0xFFFF3B30), CircleShape)
                                   .clip(CircleShape)
            )
        }
    }
}
