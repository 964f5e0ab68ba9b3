/*
 * Renders a student's homework list as two tabs, ongoing and ended, on a white full-screen column.
 * HomeWorkUi reads the selected tab from KoHomeworkViewModel and shows one of two bodies. The
 * ongoing body is driven by the homeList LiveData, which holds either a Loading or a Result state.
 * The ended body pages through a Paging 3 Pager built on SimplePagingSource. Both bodies share one
 * LazyListState, draw each homework with CardItemUi, and ask the view model to refresh when pulled
 * down. Card buttons log an analytics event and route through TheRouter, with repeat taps
 * throttled by noDoubleClickable.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.HomeworkBean
import com.iflytek.clst.hsk.home.SimplePagingSource
import com.iflytek.library_business.services.HomeworkRouteService
import com.therouter.TheRouter
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Throttle window in milliseconds, used as the default for noDoubleClickable and for the card
 * button; a second tap within 800 ms of an accepted one is dropped.
 */
const val VIEW_CLICK_INTERVAL_TIME = 800

@Composable
fun HomeWorkUi(modifier: Modifier = Modifier, vm: KoHomeworkViewModel = viewModel()) {
    // The initial value is Loading, so the ongoing tab shows the pull-refresh spinner and no list
    // until the LiveData first emits.
    val doingHomeworkState by vm.homeList.observeAsState(initial = HomeworkUiState.Loading)
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(top = 60.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One list state serves both tabs and is hoisted here, so the tab callback can reset
        // whichever list is on screen.
        val doingLazyListState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // A tab click stores the new index in the view model, then scrolls to item 0 so the other
        // tab's list doesn't open at the old offset; scrollToItem is a suspend call, so it runs in
        // the remembered coroutine scope.
        HomeworkTabUi(vm.selectTabIndex, { index ->
            vm.setSelectIndex(index)
            coroutineScope.launch {
                doingLazyListState.scrollToItem(0)
            }
        })
        // Only index 1 picks the ended list and any other value shows the ongoing one, which
        // matches HomeworkTabUi marking the second tab checked for every index other than 0.
        if (vm.selectTabIndex == 1) {
            HomeworkEnded(vm = vm, listScrollState = doingLazyListState)
        } else {
            HomeworkDoing(
                vm = vm,
                uiState = doingHomeworkState,
                listScrollState = doingLazyListState
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.HomeworkEnded(
    vm: KoHomeworkViewModel = viewModel(),
    listScrollState: LazyListState
) {
    // The flag is handed to getPageLoader and is also read as the refreshing state of both the
    // pull-refresh state and its indicator.
    val loadFlag = remember { mutableStateOf(false) }
    // remember keeps a single Pager across recompositions. Pages hold 20 items, unloaded slots are
    // placeholders, and at most 200 items stay in memory before older pages are dropped.
    val pager = remember {
        Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                maxSize = 200
            )
        ) {
            SimplePagingSource(getPageLoader(loadFlag))
        }
    }
    val homeworkItems = pager.flow.collectAsLazyPagingItems()
    // The effect runs once on first composition and again each time vm.updateTime changes;
    // refresh() invalidates the source and reloads from the first page.
    LaunchedEffect(key1 = vm.updateTime) {
        homeworkItems.refresh()
    }
    // A pull gesture calls vm.refreshList instead of refreshing the paging items directly, so this
    // list reloads only through the updateTime effect above.
    val refreshState = rememberPullRefreshState(
        refreshing = loadFlag.value,
        onRefresh = {
            vm.refreshList()
        })
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxSize()
            .pullRefresh(refreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(state = listScrollState) {
            // The 8 dp spacer is item 0, so the scrollToItem(0) on a tab change lands at the very
            // top.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Reading homeworkItems[index] also tells Paging which position is on screen, so new
            // pages load as the user nears the end; with placeholders on, unloaded entries are
            // null and the let skips them.
            items(homeworkItems.itemCount) { index ->
                homeworkItems[index]?.let {
                    CardItemUi(bean = it)
                }
            }
            // The footer spinner appears only while the next page is appending, not during a
            // refresh.
            if (homeworkItems.loadState.append == LoadState.Loading) {
                item {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFF237DFF))
                    }
                }
            }
        }
        PullRefreshIndicator(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.TopCenter),
            refreshing = loadFlag.value,
            state = refreshState, contentColor = Color(0xFF237DFF)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.HomeworkDoing(
    vm: KoHomeworkViewModel = viewModel(),
    uiState: HomeworkUiState,
    listScrollState: LazyListState
) {
    // rememberUpdatedState gives the refresh state a value that follows the latest uiState on each
    // recomposition.
    val isLoading = rememberUpdatedState(newValue = uiState is HomeworkUiState.Loading)
    val refreshState = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = {
            vm.refreshList()
        })
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxSize()
            .pullRefresh(refreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Only a Result draws the list; while Loading, the box holds just the pull-refresh
        // indicator.
        if (uiState is HomeworkUiState.Result) {
            LazyColumn(state = listScrollState) {
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // An empty payload shows the Empty placeholder in place of cards, below the
                // spacer.
                if (uiState.payload.isEmpty()) {
                    item {
                        Empty()
                    }
                } else items(uiState.payload) {
                    CardItemUi(bean = it)
                }
                // The footer appears while fewer items are loaded than totalCount; for example, 20
                // of 45 shows 加载更多(20/45). Tapping it calls vm.refreshList, the same call the pull
                // gesture makes.
                if (uiState.payload.size < uiState.totalCount) item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .clickable { vm.refreshList() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "加载更多(" + "${uiState.payload.size}" + "/" + "${uiState.totalCount}" + ")",
                            color = Color(0xFF237DFF),
                            fontSize = 15.sp,
                            fontWeight = FontWeight(400),
                            maxLines = 2,
                        )
                    }
                }
            }
        }
        PullRefreshIndicator(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.TopCenter),
            refreshing = isLoading.value,
            state = refreshState, contentColor = Color(0xFF237DFF)
        )
    }
}

@Composable
fun HomeworkTabUi(
    index: Int = 0,
    refreshBlock: (Int) -> Unit = {

    }
) {
    // Each TabUi takes weight(1f) inside this Row, so the two tabs split the width evenly; the
    // callback only ever receives 0 or 1.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 进行中
        TabUi(checked = index == 0, text = stringResource(R.string.ko_ongoing_homework_title)) {
            refreshBlock(0)
        }
        //已结束
        TabUi(checked = index != 0, text = stringResource(R.string.ko_expired_homework_title)) {
            refreshBlock(1)
        }
    }
}

@Composable
fun RowScope.TabUi(
    checked: Boolean = false,
    text: String = "",
    clicker: () -> Unit
) {
    // Layers are drawn in order: a grey 1 dp baseline, the centred label, then a 2 dp underline on
    // the same bottom edge that is blue when checked and transparent otherwise, so it covers the
    // baseline only on the selected tab.
    Box(
        modifier = Modifier
            .weight(1f)
            .height(42.dp)
            .clickable { clicker() },
        contentAlignment = Alignment.TopStart
    ) {
        val textColor = if (checked) Color(0xFF237DFF) else Color(0xFF777777)
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = Color(0xFFE5E5E5))
                .align(Alignment.BottomCenter)
        )
        Text(
            text = text, modifier = Modifier
                .align(Alignment.Center),
            color = textColor,
            fontSize = 15.sp,
        )
        val selectedBackColor = if (checked) Color(0xFF237DFF) else Color.Transparent
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(2.dp)
                .fillMaxWidth()
                .background(selectedBackColor)
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardItemUi(
    modifier: Modifier = Modifier,
    bean: HomeworkBean = HomeworkBean(
        homeworkTitle = "5月30日 HSK1第1课《你好》课后练习练习练习练习练习练习练习练习",
        isFinished = 1,
        totalScore = 40
    ),
    click: (HomeworkBean) -> Unit = { _ ->

    }
) {
    // The cast requires the card to be hosted in an AppCompatActivity; any other context throws
    // ClassCastException when the card is composed. The activity is captured here and used later
    // by the click handler for routing.
    val context = LocalContext.current as AppCompatActivity
    Box(
        modifier = modifier
            .padding(bottom = 13.dp)
            .cardStyle(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = bean.homeworkTitle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 20.dp),
                    color = Color(0xFF3C3C3C),
                    fontSize = 15.sp,
                    maxLines = 2,
                    minLines = 2,
                )
                // Ring fill is 0 for any card where isFinished isn't 1. Finished cards use the
                // score divided by 100, capped at 1. For type "5", the score is first averaged per
                // topic and rounded: totalScore 170 over topicCount 2 gives 85, so the fill is
                // 0.85. For other types, totalScore 120 gives min(1.2, 1) = 1.
                val sweep =
                    if (bean.isFinished == 1) (min(
                        (if (bean.homeworkType == "5") (bean.totalScore.toFloat() / bean.topicCount)
                            .roundToInt() else bean.totalScore)
                            .toFloat() / 100, 1f
                    )) else 0f
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        progress = sweep,
                        modifier = Modifier
                            .height(50.dp)
                            .width(50.dp),
                        color = Color(0xFF38BF76),
                        strokeWidth = 3.dp,
                        backgroundColor = Color(0xFFE5E5E5)
                    )
                    // The ring's centre shows a "not complete" tag for 0, the score for 1 (using
                    // the same per-topic average as the ring for type "5"), and the
                    // ko_tobe_modified tag for every other value. basicMarquee scrolls any text
                    // wider than the 44 dp slot.
                    when (bean.isFinished) {
                        0 -> Text(
                            text = stringResource(id = R.string.ko_no_complete_tag),
                            modifier = Modifier
                                .width(44.dp)
                                .basicMarquee(),
                            color = Color(0xFF777777),
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                        1 -> Text(
                            text = if (bean.homeworkType != "5") bean.totalScore.toString() else (bean.totalScore.toFloat() / bean.topicCount)
                                .roundToInt().toString(),
                            modifier = Modifier
                                .width(44.dp)
                                .basicMarquee(),
                            color = Color(0xFF38BF76),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                        else -> Text(
                            text = stringResource(id = R.string.ko_tobe_modified),
                            modifier = Modifier
                                .width(44.dp)
                                .basicMarquee(),
                            color = Color(0xFF777777),
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
            }
            /*截止时间*/
            Row(
                modifier = Modifier.padding(top = 5.5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Icon and text for the closing time, shown as the raw closingAt string.
                AppCardLabelIcon(resId = R.drawable.main_home_icon_date)
                AppCardLabelText(modifier = Modifier.padding(start = 4.dp), text = bean.closingAt)
            }
            /*类型*/
            Row(
                modifier = Modifier.padding(top = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The type label maps codes "1", "2", "4", "5" and "6" to their own strings; every
                // other code, including "3", falls back to ko_hskmock_assignments.
                AppCardLabelIcon(resId = R.drawable.ko_homework_icon_type)
                AppCardLabelText(
                    modifier = Modifier.padding(start = 4.dp),
                    text = when (bean.homeworkType) {
                        "1" -> stringResource(id = R.string.ko_quiz_assignments)
                        "2" -> stringResource(id = R.string.ko_task_assignments)
                        "4" -> stringResource(id = R.string.exam_type_computer)
                        "5" -> stringResource(id = R.string.ko_ai_specialized_exercises)
                        "6" -> stringResource(id = R.string.ko_write_assignments)
                        else -> stringResource(id = R.string.ko_hskmock_assignments)
                    }
                )
                // A divider separates the type from the teacher name on the same row.
                VerticalLine()
                AppCardLabelIcon(resId = R.drawable.main_home_icon_people)
                AppCardLabelText(
                    modifier = Modifier.padding(start = 4.dp),
                    text = bean.teacherName
                )
            }

            // The button style depends on isFinished: 0 gets a blue border and blue-tinted fill,
            // and any other value gets a grey border with no fill. A click, throttled by
            // VIEW_CLICK_INTERVAL_TIME, first logs stu_homework_click and then asks TheRouter for
            // HomeworkRouteService. The safe call means nothing is routed if no service is
            // registered. The analytics type names only "1" and "2"; every other code is reported
            // as 模拟考作业, unlike the display label above.
            Box(
                if (bean.isFinished == 0) {
                    //is_finished == 0 未完成
                    Modifier
                        .padding(top = 18.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            width = 1.5.dp,
                            color = Color(0xFF237DFF),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(color = Color(0x1A237DFF))
                        .fillMaxWidth()
                        .height(40.dp)
                } else {
                    Modifier
                        .padding(top = 18.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            width = 1.5.dp,
                            shape = RoundedCornerShape(12.dp),
                            color = Color(0xFFE5E5E5)
                        )
                        .fillMaxWidth()
                        .height(40.dp)
                }
                    .noDoubleClickable(
                        onClick = {
                            Analysis.logEvent(
                                "stu_homework_click", mapOf(
                                    "homework_id" to bean.homeworkId.toString(),
                                    "homework_type" to when (bean.homeworkType) {
                                        "1" -> "测验作业"
                                        "2" -> "任务作业"
                                        else -> "模拟考作业"
                                    },
                                    "click_source" to "作业列表"
                                )
                            )
                            TheRouter.get(HomeworkRouteService::class.java)
                                ?.routeToHomework(context, bean.homeworkId)
                        }, time = VIEW_CLICK_INTERVAL_TIME
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The label and colour follow the same isFinished split as the border: 0 shows
                // hsk_start_test in blue, and anything else shows ko_view_report in grey.
                Text(
                    text = if (bean.isFinished == 0)stringResource(id = R.string.hsk_start_test) else stringResource(id = R.string.ko_view_report),
                    modifier = Modifier,
                    color = if (bean.isFinished == 0) Color(0xFF237DFF) else Color(0xFF777777),
                    fontSize = 13.sp,
                )
            }
        }
    }
}

@Composable
fun Empty(modifier: Modifier = Modifier) {
    // The 600 dp minimum height gives the placeholder a tall area even inside the scrolling
    // LazyColumn, and the image and hint are centred in it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .heightIn(min = 600.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty),
                contentDescription = "",
                modifier = Modifier.size(width = 192.dp, height = 124.5.dp)
            )
            androidx.compose.material3.Text(
                text = stringResource(id = R.string.ko_homework_empty_hint),
                modifier = Modifier.padding(15.dp),
                color = Color(0xFF3C3C3C),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
        }
    }
}

/** Clickable that ignores clicks arriving within [time] ms of the last accepted one. */
@Composable
inline fun Modifier.noDoubleClickable(
    time: Int = VIEW_CLICK_INTERVAL_TIME,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    crossinline onClick: () -> Unit
): Modifier {
    // remember keeps the last accepted time for as long as this modifier stays in composition.
    // Because it starts at 0, the first click always passes.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    return clickable(enabled = enabled, onClickLabel = onClickLabel, role = role) {
        val currentTime: Long = System.currentTimeMillis()
        // With time 800 and a last accepted click at 10_000, a click at 10_500 gives 9_700, which
        // is below 10_000 and is ignored; a click at 10_800 gives exactly 10_000 and passes.
        if (currentTime - time >= lastClickTime) {
            onClick()
            // Only accepted clicks update the timestamp, so a burst of rejected taps doesn't push
            // the window forward.
            lastClickTime = currentTime
        }
    }
}
