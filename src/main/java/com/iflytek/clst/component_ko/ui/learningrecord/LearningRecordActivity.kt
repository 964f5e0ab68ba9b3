/*
 * Shows the user's learning records as a paged, pull-to-refresh list built with Compose. The
 * activity only hosts LearningRecordRoute inside the theme, and finishing the activity is wired to
 * the title bar's back button. The route gets the Mavericks view model and collects its pagerFlow
 * as lazy paging items. It renders each loaded record as a card, followed by at most one trailing
 * status item. Pulling the list calls pager.refresh(), and the refresh load state drives the
 * spinner. The text styles and the card modifier are shared by the card composables below.
 */
package com.iflytek.clst.component_ko.ui.learningrecord

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.LearningRecord
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme

class LearningRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme {
                LearningRecordRoute(
                    onBack = { finish() }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LearningRecordRoute(onBack: () -> Unit) {
    // Comes from Mavericks, so the same instance and its cached paging flow are reused across
    // recompositions instead of a new pager being built each time.
    val viewModel: LearningRecordViewModel = mavericksViewModel()
    // pagerFlow is a flow of PagingData; collecting it as LazyPagingItems makes loadState and the
    // item snapshot recompose this screen when pages arrive.
    val pager = viewModel.collectAsState(LearningRecordState::pagerFlow)
        .value.collectAsLazyPagingItems()

    // The spinner shows only while the refresh load runs, which covers the first load and
    // pull-to-refresh; appending further pages does not show it.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pager.loadState.refresh is LoadState.Loading,
        onRefresh = { pager.refresh() }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        TitleBar(
            title = stringResource(id = R.string.ko_mine_function_study_report),
            enableDivider = true,
            onBack = onBack
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // When isRefreshingError holds, nothing is emitted, so the area under the title
                // bar stays empty.
                if (!pager.isRefreshingError) {
                    // Items are keyed by position, so after a refresh a key can point to a
                    // different record; null entries in the snapshot render nothing.
                    itemsIndexed(
                        items = pager.itemSnapshotList,
                        key = { index, _ -> index }
                    ) { index, record ->
                        record?.run {
                            LearningRecord(this) {

                            }
                        }
                    }
                    when {
                        // Only the first matching branch adds a trailing item, so hasNoData wins
                        // over isAppending, which wins over isError.
                        pager.hasNoData -> item {
                            EmptyHistoryContent()
                        }

                        pager.isAppending() -> item {
                            LoadingMoreState()
                        }

                        pager.isError() -> item {
                            learningRecordErrorContent(pager)
                        }
                    }
                }
            }

            // It is drawn after the list inside the same Box, so it overlays the list at the top
            // center instead of taking layout space.
            PullRefreshIndicator(
                refreshing = pager.loadState.refresh is LoadState.Loading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Background, border and clip all use the same 16dp shape. Because clip comes before clickable,
 * the press ripple is also cut to the rounded corners.
 */
internal fun Modifier.cardStyleWithClick(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = background(Color.White, RoundedCornerShape(16.dp))
    .border(1.5.dp, Color(0xFFE5E5E5), RoundedCornerShape(16.dp))
    .clip(RoundedCornerShape(16.dp))
    .clickable {
        onClick()
    }

/**
 * Uses a fixed 49dp bar. The back button sits at the start and the title is centered on the full
 * bar width, not on the space beside the button. An optional 0.5dp divider is pinned to the bottom
 * edge.
 */
@Composable
internal fun TitleBar(
    title: String,
    enableDivider: Boolean = true,
    onBack: () -> Unit = {}
) = Box(modifier = Modifier
    .fillMaxWidth()
    .height(49.dp)) {
    IconButton(
        onClick = onBack,
        modifier = Modifier
            .align(Alignment.CenterStart),
        content = {
            Image(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(25.dp),
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = ""
            )
        }
    )

    Text(
        text = title,
        modifier = Modifier.align(Alignment.Center),
        style = titleTextStyle
    )

    if (enableDivider) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFE5E5E5))
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * These styles are shared between the title bar and the record cards, so changing one changes
 * every place that uses it.
 */
internal val titleTextStyle = TextStyle(
    color = Color(0xFF3C3C3C),
    fontSize = 18.sp,
    fontWeight = FontWeight(500),
    lineHeight = 25.sp,
)

internal val timeTextStyle = TextStyle(
    color = Color(0xFFC8C8C8),
    fontSize = 12.sp,
    fontWeight = FontWeight(500),
    lineHeight = 20.sp,
)

internal val CardTitleTextStyle = TextStyle(
    color = Color(0xFF3C3C3C),
    fontSize = 15.sp,
    fontWeight = FontWeight(500),
    lineHeight = 23.sp,
)

internal val CardSubTitleTextStyle = TextStyle(
    color = Color(0xFF777777),
    fontSize = 12.sp,
    lineHeight = 27.sp,
)

/**
 * Lays out a card with the date, then the title wrapped to at most two lines, then a row holding
 * the grid icon, module name, arrow and accuracy text.
 */
@Composable
internal fun LearningRecord(record: LearningRecord, onClick: () -> Unit) {
    record.run {
        Box(
            modifier = Modifier
                .cardStyleWithClick { onClick.invoke() }
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 15.dp)
                    .padding(horizontal = 15.dp)
                    .fillMaxSize()
            ) {

                EllipsisText(text = record.date.toString(), style = timeTextStyle)

                EllipsisText(
                    text = record.resource_title.toString(),
                    style = CardTitleTextStyle,
                    maxLines = 2,
                    modifier = Modifier
                        .padding(top = 8.dp),
                )

                val context = LocalContext.current

                Row(
                    modifier = Modifier.padding(top = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LearningRecordIcon(modifier = Modifier.padding(1.5.dp))
                    // A null module_name shows as empty text but still takes at least 48dp. Names
                    // wider than 100dp are cut with an ellipsis, so the arrow and accuracy land at
                    // similar positions on each card.
                    EllipsisText(
                        text = record.module_name ?: "",
                        style = CardSubTitleTextStyle,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .wrapContentWidth()
                            .widthIn(min = 48.dp, max = 100.dp),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_right),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 22.dp)
                            .size(13.dp)
                    )
                    // A null score is passed as "0" into the ko_accuracy format string. The 62 to
                    // 100dp width range keeps the text from pushing past the card.
                    EllipsisText(
                        text = stringResource(id = R.string.ko_accuracy, record.score ?: "0"),
                        style = CardSubTitleTextStyle,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .wrapContentWidth()
                            .widthIn(min = 62.dp, max = 100.dp),
                    )
                }
            }
        }
    }


}

/**
 * Wraps Text with defaults of one line and an ellipsis, so callers only pass maxLines when they
 * want more lines.
 */
@Composable
fun EllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
        overflow = overflow
    )
}

/**
 * Draws a 2x2 grid with one cell aligned to each corner, so the gap between cells equals
 * cellSpace. The default size is 4.5 * 2 + 0.75 = 9.75dp, or 12.75dp with the 1.5dp padding used
 * by the card. IconCell keeps its own 4.5dp default, so changing cellWith alone resizes the box
 * but not the cells.
 */
@Composable
internal fun LearningRecordIcon(
    modifier: Modifier = Modifier,
    cellWith: Dp = (18f / 4).dp,
    cellSpace: Dp = (3f / 4).dp
) = Box(modifier = modifier.size(cellWith * 2 + cellSpace)) {
    IconCell(modifier = Modifier.align(Alignment.TopStart))
    IconCell(modifier = Modifier.align(Alignment.TopEnd))
    IconCell(modifier = Modifier.align(Alignment.BottomStart))
    IconCell(modifier = Modifier.align(Alignment.BottomEnd))
}

/**
 * Each cell is the dark title grey at 28% alpha with 1dp rounded corners.
 */
@Composable
private fun IconCell(size: Dp = (18f / 4).dp, modifier: Modifier = Modifier) = Box(
    modifier = modifier
        .size(size)
        .background(Color(0xFF3C3C3C).copy(alpha = 0.28f), RoundedCornerShape(1.dp))
)
