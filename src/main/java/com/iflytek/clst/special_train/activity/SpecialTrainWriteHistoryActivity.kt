package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.SimplePagingSource
import com.iflytek.clst.special_train.viewmodel.SpecialTrainWriteHistoryViewModel
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.utils.ViewModelFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.Empty
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.special_train.R
import com.iflytek.clst.special_train.entities.WriteHistoryInfo
import com.iflytek.clst.special_train.widget.Header
import com.iflytek.library_business.R as BusinessR

class SpecialTrainWriteHistoryActivity : AppCompatActivity() {

    /**
     * Built on first use. It is added as a lifecycle observer only when the view model implements
     * LifecycleObserver.
     */
    private val viewModel: SpecialTrainWriteHistoryViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(SpecialTrainWriteHistoryViewModel::class.java).apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme {
                // remember keeps one Pager across recompositions; without it each recomposition
                // would build a new Pager and restart loading from the first page. The factory
                // makes a fresh SimplePagingSource whenever the list is refreshed. maxSize 200
                // holds up to 10 pages of 20, and must be at least pageSize + 2 ×
                // prefetchDistance, which is 20 + 2 × 20 = 60 by default.
                val pager = remember {
                    androidx.paging.Pager(
                        config = PagingConfig(
                            pageSize = 20,
                            enablePlaceholders = true,
                            maxSize = 200,
                        ),
                        pagingSourceFactory = {
                            SimplePagingSource { key ->
                                viewModel.loadWriteHistory(key)
                            }
                        }
                    )
                }
                val lazyPagingItems = pager.flow.collectAsLazyPagingItems()

                // The indicator follows the refresh load state, so it spins on the first load as
                // well as on a pull.
                val refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading

                // refresh() replaces the current source through pagingSourceFactory and loads
                // again from the start.
                val state = rememberPullRefreshState(
                    refreshing = refreshing,
                    onRefresh = { lazyPagingItems.refresh() }
                )

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(state),
                    contentAlignment = Alignment.TopStart
                ) {
                    // An id in hasViewedAnswerLogIds hides the tip even while viewStatus is still
                    // 0.
                    HistoryContent(
                        historyList = lazyPagingItems,
                        item = {
                            // Show the tip only for corrected, not yet viewed answers
                            val checkable = it.correctStatus != CorrectionStatus.StatusCorrecting
                                    && it.viewStatus == 0
                                    && !viewModel.hasViewedAnswerLogIds.contains(it.answerLogId)
                            WriteHistoryItemWithTips(
                                content = it.content,
                                time = it.time,
                                score = it.score,
                                totalScore = it.totalScore,
                                correctStatus = it.correctStatus,
                                onClick = {
                                    viewModel.getDetail(it.answerLogId)
                                },
                                showTips = checkable,
                            )
                        },
                        onClose = { finish() },
                    )

                    // Placed after the content so it draws on top of the list.
                    PullRefreshIndicator(
                        refreshing = refreshing,
                        state = state,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .align(alignment = Alignment.TopCenter),
                        contentColor = Color(0xFF237DFF)
                    )

                }
            }
        }

    }


}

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
            textColor = Color(0xFF141414),
            tintColor = Color.Black,
            onClose = onClose
        )
        // A paging list reports zero items until its first page arrives, so the empty view also
        // shows while that first load is in progress.
        if (0 == historyList.itemCount){
            Empty(
                emptyResIcon = R.drawable.ic_empty,
                emptyText = R.string.ko_no_data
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
