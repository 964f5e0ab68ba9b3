/*
 * Builds a three-tab Compose screen of weak items, where words and grammar points come from paged
 * state in a Mavericks view model and pronunciations come from a single Async list. The activity
 * only sets the themed content and finishes on back. WeaknessAnalysisRoute collects the three
 * state slices and ties a scrollable tab row and a horizontal pager to one pager state. It then
 * hands each page its slice plus callbacks into the view model. The word and grammar pages share
 * RefreshAndLoadMoreColumn, which asks for a refresh on pull and for more data once the list
 * reaches its end while the pager state is Idle; entries render as TextItem chips, and Empty fills
 * pages with no data.
 */
package com.iflytek.clst.component_ko.ui.weaknessanalysis

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.WeaknessGrammar
import com.iflytek.clst.component_ko.entity.WeaknessPronounce
import com.iflytek.clst.component_ko.entity.WeaknessWord
import com.iflytek.clst.component_ko.ui.learningrecord.EllipsisText
import com.iflytek.clst.component_ko.ui.learningrecord.TitleBar
import com.iflytek.clst.component_ko.ui.learningrecord.hasNoData
import com.iflytek.clst.component_ko.ui.learningrecord.isAppending
import com.iflytek.clst.component_ko.ui.learningrecord.isError
import com.iflytek.clst.component_ko.ui.learningrecord.isRefreshingError
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.utils.routeTo
import kotlinx.coroutines.launch

/**
 * Hosts the screen inside the app theme; the title bar's back action finishes this activity.
 */
class WeaknessAnalysisActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme {
                WeaknessAnalysisRoute(onBack = { finish() })
            }
        }
    }
}

/** A weak grammar point; a tap opens the AI grammar course to practise it. */
@Composable
private fun WeaknessGrammarItem(grammar: WeaknessGrammar) {
    // A null syntax becomes an empty label, but the chip still has a click handler and stays
    // clickable.
    TextItem(text = grammar.syntax ?: "") { routeTo("/ai_course_a/home") }
}

/**
 * The tab row and the pager read and drive one pager state, so a tab tap scrolls the pager and a
 * swipe moves the indicator and highlight. The order of the tab titles must match page indices 0,
 * 1 and 2 in the when below.
 */
@Composable
fun WeaknessAnalysisRoute(onBack: () -> Unit) {
    val tabs = listOf(
        R.string.ko_words,
        R.string.ko_grammer,
        R.string.ko_fayin
    )
    val viewModel: WeaknessAnalysisViewModel = mavericksViewModel()
    // Each collectAsState call reads one state property, so the two paged lists and the Async list
    // are observed separately.
    val weakPronounces by viewModel.collectAsState(WeaknessAnalysisState::weaknessPronounce)
    val pagersWord by viewModel.collectAsState(WeaknessAnalysisState::wordsPagers)
    val pagersGrammar by viewModel.collectAsState(WeaknessAnalysisState::grammarsPagers)
    // The page count is taken from the tab list. A page index with no branch in the when below
    // would render nothing.
    val pagerState = rememberPagerState { tabs.size }
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        TitleBar(stringResource(id = R.string.ko_weakness_analysis), false, onBack)
        // The indicator indexes tabPositions with currentPage; this stays in range because the
        // page count equals the number of tabs.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.White,
            edgePadding = 15.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    height = 2.dp,
                    color = Color(0XFF2F80FE)
                )
            },
            divider = {
                Divider(
                    color = Color(0XFFE0E6E5),
                    thickness = 0.5.dp
                )
            },
            tabs = {
                tabs.forEachIndexed { index, it ->
                    Box(
                        modifier = Modifier
                            .height(44.dp)
                            .widthIn(65.dp, 120.dp)
                            .padding(horizontal = 8.dp)
                            .clickable(
                                onClick = {
                                    //点击切换tab
                                    coroutineScope.launch {
                                        // animateScrollToPage suspends, so it runs in the
                                        // composition-bound scope, which is cancelled if the
                                        // screen leaves composition mid-animation.
                                        pagerState.animateScrollToPage(index)
                                    }
                                }
                            ),
                    ) {
                        // Both the colour and the weight compare against currentPage, so the
                        // highlighted title follows swipes as well as taps.
                        EllipsisText(
                            stringResource(id = it),
                            Modifier
                                .wrapContentWidth()
                                .padding(horizontal = 4.dp)
                                .align(
                                    Alignment.Center
                                ),
                            TextStyle(
                                color = if (index == pagerState.currentPage) Color(0XFF2F80FE)
                                else
                                    Color(0XFF777777),
                                fontSize = 14.sp,
                                fontWeight = if (index == pagerState.currentPage) FontWeight.Medium else FontWeight.Normal,
                                lineHeight = 24.sp,
                            )
                        )
                    }
                }
            }
        )
        Divider(color = Color(0XFFE5E5E5), thickness = 0.5.dp)

        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            when (index) {
                // Load more calls getWeaknessWords() with no argument, while refresh passes true.
                // The improve action is an empty lambda here.
                0 -> WordsRoute(pagersWord, onLoadMore = {
                    viewModel.getWeaknessWords()
                }, onRefresh = {
                    viewModel.getWeaknessWords(true)
                }, onImproveWords = {})

                // These lambdas are positional: the first is onRefresh, which passes true, and the
                // trailing one is onLoadMore, matching GrammarsRoute's parameter order.
                1 -> GrammarsRoute(pagersGrammar, {
                    viewModel.getWeaknessGrammars(true)
                }) {
                    viewModel.getWeaknessGrammars()
                }

                // Pull to refresh reloads the whole pronunciation list; there is no load more,
                // because this tab holds one Async list rather than pages.
                2 -> PronounceRoute(weakPronounces, onRefresh = {
                    viewModel.loadWeaknessPronounce()
                }, onImprove = {})
            }
        }
    }
}


/**
 * Paging-library variant of the list. A pull calls items.refresh(), and it counts as refreshing
 * while the refresh load state is Loading; every loaded item goes into one non-lazy FlowColumn.
 */
@Composable
private fun <T : Any> RefreshAndLoadMore(
    modifier: Modifier = Modifier, addGrammarHeader: Boolean = false,
    items: LazyPagingItems<T>, content: @Composable (T) -> Unit
) {
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = items.loadState.refresh is LoadState.Loading,
            onRefresh = {
                items.refresh()
            })
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The vertical scrollable modifier is given a fresh remembered scroll state, and all
        // children are composed at once rather than lazily.
        FlowColumn(
            Modifier
                .fillMaxSize()
                .padding(15.dp)
                .scrollable(rememberScrollState(), orientation = Orientation.Vertical),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The hint row appears only when the caller asks for it and hasNoData is false.
            if (addGrammarHeader && !items.hasNoData) {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = android.R.drawable.star_on),
                        contentDescription = ""
                    )
                    Text(
                        text = "点击卡片去练习哦～",
                        color = Color(0XFF777777),
                        fontSize = 10.sp,
                        lineHeight = 15.sp,
                    )
                }

            }

            // When isRefreshingError holds, only the pull indicator remains. Otherwise the items
            // are drawn, followed by at most one of the empty view, the append spinner or the
            // retry button, checked in that order.
            if (!items.isRefreshingError()) {
                (0 until items.itemCount).forEach {
                    // peek reads an item without signalling access to Paging, and null entries
                    // (placeholders) are skipped.
                    items.peek(it)?.let { item -> content(item) }
                }
                if (items.hasNoData) Empty()
                else if (items.isAppending()) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                } else if (items.isError()) {//上拉失败
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // retry re-attempts whatever load last failed, here the failed append.
                        Button(
                            onClick = { items.retry() },
                            modifier = Modifier.align(Alignment.Center)
                        ) {
                            Text(text = "请重试")
                        }
                    }
                }
            }
        }

        // The indicator is placed after the content in the Box, so it draws on top at the top
        // centre.
        PullRefreshIndicator(
            refreshing = items.loadState.refresh is LoadState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Chip with two looks. With a handler it is white, has a grey border and is clickable; without one
 * it has a grey fill, a transparent border and a disabled click.
 */
@Composable
internal fun TextItem(text: String, onClick: (() -> Unit)? = null) {
    val clickable = onClick != null
    // The clip comes before clickable so the press ripple stays inside the rounded corners. The
    // padding is applied last, so it sits inside the border and background.
    Box(
        modifier = Modifier
            .height(40.dp)
            .wrapContentWidth()
            .background(
                color = if (onClick == null) Color(0XFFF0F0F0) else Color.White,
                RoundedCornerShape(12.dp)
            )
            .border(
                1.5.dp,
                if (onClick == null) Color.Transparent else Color(0XFFE5E5E5),
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = clickable, onClick = { onClick?.invoke() })
            .padding(horizontal = 23.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0XFF3C3C3C),
            fontSize = 13.sp,
            lineHeight = 24.sp,
        )
    }
}

/**
 * Renders a Pagers value: the flattened groups go into one FlowColumn inside a single lazy item.
 * It shows the pull indicator while the state is Refreshing and a spinner row while Loading.
 */
@Composable
private fun <T : Any> RefreshAndLoadMoreColumn(
    modifier: Modifier = Modifier, addGrammarHeader: Boolean = false,
    pagers: Pagers<T>,
    onRefresh: () -> Unit = {}, onLoadMore: () -> Unit = {}, content: @Composable (T) -> Unit
) {
    val isRefreshing = pagers.state == PagerState.Refreshing
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshing, onRefresh = { onRefresh() })
    val lazyState = rememberLazyListState()
    // The derived state re-evaluates as the list scrolls, and keying remember on pagers rebuilds
    // it when a new pagers value arrives. The flag is true only when the state is Idle and the
    // list is at its end.
    val shouldStartLoadMore by remember(lazyState, pagers) {
        derivedStateOf { pagers.state == PagerState.Idle && lazyState.isScrolledToTheEnd() }
    }
    // This runs directly in composition on every recomposition while the flag stays true. Repeat
    // calls stop only once pagers.state leaves Idle or the list is no longer at its end.
    if (shouldStartLoadMore) {
        onLoadMore()
    }
    // The groups are merged in order; for example, groups [[a, b], [c]] become [a, b, c].
    val items = pagers.groups.flatten()
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Because every entry sits in one lazy item, the last visible item is usually that
        // FlowColumn or the spinner row. isScrolledToTheEnd therefore turns true once the bottom
        // of the whole block is on screen.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyState) {
            if (addGrammarHeader && items.isNotEmpty()) {
                item {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = android.R.drawable.star_on),
                            contentDescription = ""
                        )
                        Text(
                            text = "点击卡片去练习哦～",
                            color = Color(0XFF777777),
                            fontSize = 10.sp,
                            lineHeight = 15.sp,
                        )
                    }
                }
            }
            // Empty appears only when the state is Idle with no items. During Refreshing or
            // Loading, an empty list renders an empty FlowColumn instead.
            if (pagers.state == PagerState.Idle && items.isEmpty()) {
                item {
                    Empty()
                }
            } else {
                item {
                    FlowColumn(
                        Modifier
                            .padding(15.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        items.forEach {
                            content(it)
                        }
                    }
                }
            }
            // The spinner row is appended below the entries only while the next page is loading.
            if (pagers.state == PagerState.Loading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
        PullRefreshIndicator(
            refreshing = pagers.state == PagerState.Refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

}

/**
 * The list takes all height left over through weight(1f), so the improve button stays pinned below
 * it.
 */
@Composable
private fun WordsRoute(
    pagers: Pagers<WeaknessWord>,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onImproveWords: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        RefreshAndLoadMoreColumn(
            Modifier.fillMaxWidth()
                .weight(1f),
            addGrammarHeader = false,
            pagers = pagers,
            onRefresh = onRefresh, onLoadMore = onLoadMore
        ) {
            TextItem(text = "${it.word}")
        }
        ImproveBtn(onClick = onImproveWords)
    }
}

/**
 * Full-width outlined button: a blue border on a light blue fill with a fixed label. The caller
 * supplies the action.
 */
@Composable
private fun ImproveBtn(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(15.dp)
            .fillMaxWidth()
            .height(40.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.5.dp, Color(0XFF2F80FE)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0XFFEBF3FF),
        )
    ) {
        Text(
            text = "强化训练",
            color = Color(0XFF2F80FE),
            fontSize = 14.sp,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Renders by Async state: nothing while Uninitialized or Loading, and a toast on Fail. On Success
 * it shows either Empty or a pull-refreshable chip list, with the improve button under both.
 */
@Composable
private fun PronounceRoute(
    async: Async<List<WeaknessPronounce>>, onRefresh: () -> Unit = {},
    onImprove: () -> Unit = {}
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val isRefreshing = async is Loading
        val pullRefreshState =
            rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)
        when (async) {
            is Uninitialized, is Loading -> {

            }

            is Fail -> {
                // Keyed on the Fail instance, so the toast shows once per failure rather than on
                // every recomposition.
                LaunchedEffect(async) {
                    toast("网络错误:${async.error.message}")
                }
            }

            is Success -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    // An empty result shows Empty without the pull-refresh modifier, so this case
                    // offers no pull gesture.
                    if (async().isNullOrEmpty()) {
                        Empty(modifier = Modifier.fillMaxWidth().weight(1f))
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .pullRefresh(state = pullRefreshState)
                        ) {
                            // The whole chip flow sits in a single lazy item, and the LazyColumn
                            // supplies vertical scrolling for it.
                            LazyColumn(modifier = Modifier.fillMaxSize()) {
                                item {
                                    FlowColumn(
                                        Modifier
                                            .padding(15.dp),
                                        verticalArrangement = Arrangement.spacedBy(10.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                                    ) {
                                        async.invoke().forEach {
                                            TextItem(text = "${it.term}")
                                        }
                                    }
                                }
                            }

                            PullRefreshIndicator(
                                refreshing = isRefreshing,
                                state = pullRefreshState,
                                modifier = Modifier.align(Alignment.TopCenter)
                            )
                        }
                    }
                    ImproveBtn(onClick = { onImprove() })
                }
            }
        }
    }

}

@Composable
private fun GrammarsRoute(
    pagers: Pagers<WeaknessGrammar>,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit
) {
    // The grammar page turns on the hint header and makes each chip clickable through
    // WeaknessGrammarItem.
    RefreshAndLoadMoreColumn(
        modifier = Modifier,
        pagers = pagers,
        addGrammarHeader = true,
        onRefresh = onRefresh, onLoadMore = onLoadMore,
    ) {
        WeaknessGrammarItem(it)
    }

}

/**
 * Inside a lazy list the available height is unbounded, so fillMaxSize cannot set a height. The
 * 600dp minimum still leaves room to centre the picture and text.
 */
@Composable
fun Empty(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxSize()
            .heightIn(min = 600.dp)
    ) {

        Column(
            Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .size(192.dp, 124.5.dp),
                painter = painterResource(id = R.drawable.ic_empty),
                contentDescription = ""
            )
            Text(
                text = stringResource(id = R.string.ko_no_data),
                modifier = Modifier.padding(15.dp),
                color = Color(0XFF3C3C3C),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
        }

    }
}


/**
 * Returns true when nothing is visible, or when the last visible item's bottom (offset + size) is
 * at or above the viewport end. For example, offset 900 and size 300 give 1200, so it is true with
 * the viewport end at 1200; size 400 gives 1300, so it is false. An empty list counts as scrolled
 * to the end.
 */
fun LazyListState.isScrolledToTheEnd(): Boolean {
    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
    return lastItem == null || lastItem.size + lastItem.offset <= layoutInfo.viewportEndOffset
}
