/*
 * Renders a training list screen: a blue header with three totals, then either a loading
 * animation, an error view, or a scrolling list of parts and their question types with a floating
 * start button. The activity gets its view model from a factory built on the intent extras and
 * asks it to reload data on every resume. Compose reads the view model's state (loading, error
 * flag, report, part list, title, write-train flag, unseen-essay flag) on each recomposition to
 * choose what to show. Row taps, the start button and the history entry all call back into the
 * view model to navigate.
 */
package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.common.BearLoading
import com.iflytek.clst.component_compose.common.ErrorView
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.SpecialTrainListViewModel
import com.iflytek.library_business.R
import com.iflytek.library_business.entity.ResourceStatusTypes
import com.iflytek.library_business.utils.ViewModelFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.special_train.entities.SpecialTrainBaseReport
import com.iflytek.clst.special_train.entities.SpecialTrainPartInfo
import com.iflytek.clst.special_train.entities.SpecialTrainSubInfo
import com.iflytek.clst.special_train.widget.Header

/**
 * Hosts the screen and connects view-model state and navigation calls to the composables declared
 * below.
 */
class SpecialTrainListActivity : AppCompatActivity() {

    /**
     * Created on first access through the lazy delegate, so the view model is registered as a
     * lifecycle observer at most once per activity instance, and only if it implements
     * LifecycleObserver.
     */
    private val viewModel by lazy {
        val vm = ViewModelProvider(this, ViewModelFactory(intent.extras)).get(SpecialTrainListViewModel::class.java)
        if (vm is LifecycleObserver) {
            lifecycle.addObserver(vm)
        }
        vm
    }

    /**
     * Reloads on every resume, not only on creation, so the totals and row statuses are fetched
     * again each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadSpecialTrainData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar takes the same blue as the header background in Content, so the two read
        // as one coloured band.
        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        super.onCreate(savedInstanceState)
        setContent {
            // The theme is forced to light, so the hard-coded light colours below hold whatever
            // the system setting is.
            ClstAndroidTheme(darkTheme = false) {
                val headerTitle = viewModel.headerTitle
                Content(viewModel.baseReport,
                    headerTitle,
                    onClose = { this@SpecialTrainListActivity.finish() },
                    content = {
                        if (viewModel.loading) {
                            // Loading is checked first, so the error view and the list only appear
                            // once loading is false.
                            BearLoading(modifier = Modifier, gifRes = R.drawable.base_loading)
                        } else {
                            if (viewModel.showError) {
                                // The error view replaces the whole body, including the floating
                                // start button.
                                ErrorView(R.drawable.base_empty, stringResource(R.string.base_str_error))
                            } else {
                                SpecialTrainPartLayout(
                                    viewModel.partInfoList
                                ) { resourceInfo ->
                                    val resourceStatus = ResourceStatusTypes.from(resourceInfo.resStatus)
                                    // The row's raw resStatus is mapped to a ResourceStatusTypes
                                    // value, and the navigation block is handed to that value's
                                    // onResourceClicked rather than being run directly.
                                    resourceStatus.onResourceClicked {
                                        // A row tap passes false together with that row's type
                                        // value, part id and part code.
                                        viewModel.gotoSpecialTrainAnswer(
                                            false,
                                            resourceInfo.typeValue,
                                            resourceInfo.partId,
                                            resourceInfo.partCode
                                        )
                                    }
                                }
                                // Placed in the body's BoxScope and drawn after the list, so it
                                // sits over the list's bottom edge; the list's trailing 80dp
                                // spacer lets the last row scroll clear of it.
                                FloatButton(modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 23.dp)) {
                                    // The start button passes true with three empty strings
                                    // instead of a row's identifiers.
                                    viewModel.gotoSpecialTrainAnswer(true, "", "", "")
                                }
                            }
                        }
                    }) {
                    // Writing practice shows an entry to the essay history
                    if (viewModel.isWriteTrain) {
                        // Goes into the header's right slot; the red dot depends on the view
                        // model's unseen-essay flag.
                        MyWriteHistory(
                            modifier = Modifier
                                .align(alignment = Alignment.CenterEnd)
                                .padding(end = 16.dp),
                            viewModel.showMyEssayUnViewTips
                        ) {
                            viewModel.gotoSpecialTrainHistory()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stacks the header over a grey body that fills the rest of the screen. The header uses a blue
 * background with 44dp top padding, and the report's three string totals are passed through
 * unchanged. The content lambda runs in the scope of a Box with 25dp horizontal padding, so
 * callers can align children such as the start button inside the body area.
 */
@Composable
fun Content(
    report: SpecialTrainBaseReport,
    headerText: String,
    onClose: () -> Unit,
    content: @Composable() (BoxScope.() -> Unit),
    headerRightItem: @Composable() (BoxScope.() -> Unit) = {},
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF7F8FA)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderContent(
                modifier = Modifier
                    .background(color = Color(0xFF237DFF))
                    .padding(top = 44.dp),
                text = headerText,
                totalTimes = report.totalTimes,
                totalRightCount = report.totalRightCount,
                totalCount = report.totalCount,
                onClose = onClose,
                headerRightItem = headerRightItem,
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    }
}

/**
 * Studio preview with two sample parts of three question types each, plus fixed report strings;
 * every callback is empty.
 */
@Preview
@Composable
private fun PreviewContent() {
    val list = listOf(
        SpecialTrainPartInfo(
            "第一部分", listOf(
                SpecialTrainSubInfo("根据录音选图片", "", "", "", 2, 9),
                SpecialTrainSubInfo("判断对错", "", "", "", 2, 9),
                SpecialTrainSubInfo("两句对话题", "", "", "", 2, 9),
            )
        ),
        SpecialTrainPartInfo(
            "第二部分", listOf(
                SpecialTrainSubInfo("根据录音选图片", "", "", "", 2, 9),
                SpecialTrainSubInfo("判断对错", "", "", "", 2, 9),
                SpecialTrainSubInfo("两句对话题", "", "", "", 2, 9),
            )
        )
    )
    Content(
        report = SpecialTrainBaseReport("00:60", "60", "100"),
        headerText = "你好",
        onClose = {},
        content = {
            SpecialTrainPartLayout(list) {}
            FloatButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp),
                onClick = {}
            )
        },
        headerRightItem = {}
    )
}

/**
 * A rounded blue button with the start label. Its height is fixed at 44.5dp, its width comes from
 * the text plus 20dp padding on each side, and the caller's modifier decides its position.
 */
@Composable
fun FloatButton(modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(44.5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color(0xFF237DFF), RoundedCornerShape(12.dp))
            .clickable2 { onClick() }
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(id = R.string.special_train_list_start),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SpecialTrainPartLayout(
    list: List<SpecialTrainPartInfo>, onClickItem: (SpecialTrainSubInfo) -> Unit
) {
    // Lazy items are a 20dp top spacer, one item per part addressed by index, and an 80dp bottom
    // spacer; for example, two parts produce four lazy items.
    LazyColumn {
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        items(list.size) { index ->
            SpecialTrainPartLayoutItem(list, onClickItem, index)
        }
        item {
            // leaves room below the list for the floating start button
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

/**
 * Text for the history entry with an optional 11dp red dot. The text keeps 15dp clear at its end,
 * so the dot in the top-end corner sits beside it instead of covering it.
 */
@Composable
fun MyWriteHistory(modifier: Modifier = Modifier, showTips: Boolean, onClick: () -> Unit) {

    Box(
        modifier = modifier.clickable2 { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(id = R.string.special_train_my_history),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 15.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        if (showTips) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(11.dp)
                    .background(color = Color(0xFFFF3B30), shape = CircleShape)
                    .clip(CircleShape)
            )
        }
    }


}

/**
 * A white 70dp rounded row for one question type. The title can take up to two lines and shrinks
 * from 17sp down to 6sp to fit, with 40dp of end padding so it stays clear of the trailing image.
 */
@Composable
fun SpecialTrainItem(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
    resourceStatusTypes: ResourceStatusTypes,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(70.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable2 { onClick() }
            .background(color = Color.White, RoundedCornerShape(16.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            AutoSizeText(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp, end = 40.dp),
                color = Color(0xFF141414),
                minFontSize = 6.sp,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
            )
            // Only the UnLock status shows the grey arrow; every other status value shows the
            // 31x13dp badge image.
            if (resourceStatusTypes == ResourceStatusTypes.UnLock) {
                Image(
                    painter = painterResource(id = R.drawable.main_home_icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp)
                        .size(14.dp),
                    colorFilter = ColorFilter.tint(color = Color(0xFF999999))
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.hsk_ic_vip_new),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp)
                        .width(31.dp)
                        .height(13.dp),
                )
            }
        }
    }
}

/**
 * The header component with title, close action and right slot, followed by a row of three stat
 * columns; each column has weight 1f, so all three get equal width whatever their text.
 */
@Composable
private fun HeaderContent(
    modifier: Modifier = Modifier,
    text: String,
    totalTimes: String,
    totalRightCount: String,
    totalCount: String,
    onClose: () -> Unit,
    headerRightItem: @Composable() (BoxScope.() -> Unit) = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Header(
            title = text,
            onClose = onClose,
            rightItem = headerRightItem
        )
        Row(
            modifier = Modifier
                .padding(top = 28.5.dp, bottom = 23.5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            HeaderContentItem(
                modifier = Modifier.weight(1f),
                title = stringResource(id = R.string.special_train_list_total_time),
                desc = totalTimes
            )
            HeaderContentItem(
                modifier = Modifier.weight(1f),
                title = stringResource(id = R.string.special_train_list_right_count),
                desc = totalRightCount
            )
            HeaderContentItem(
                modifier = Modifier.weight(1f),
                title = stringResource(id = R.string.special_train_list_total_count),
                desc = totalCount
            )
        }
    }
}

/**
 * One stat column: a caption over a large one-line value.
 */
@Composable
private fun HeaderContentItem(
    modifier: Modifier = Modifier, title: String, desc: String
) {
    Column(
        modifier = modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caption box has a fixed 40dp height, so the values stay on one baseline across
        // columns even when one caption wraps to two lines and another does not.
        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.TopStart) {
            AutoSizeText(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xA6FFFFFF),
                minFontSize = 6.sp,
                fontSize = 13.sp,
                maxLines = 2
            )
        }
        Text(
            text = desc,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.White,
            fontSize = 27.5.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}


/**
 * Generic section: a grey title, then each element of subList rendered by the item lambda in a
 * column with 10dp between entries.
 */
@Composable
fun <T> SpecialTrainPart(
    modifier: Modifier = Modifier,
    title: String,
    subList: List<T>,
    item: @Composable() ((T) -> Unit)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title, color = Color(0xFF666666), fontSize = 14.sp
        )
        Column(
            modifier = Modifier.padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            (0 until subList.size).forEach {
                // The index always stays inside the list, so getOrNull yields null only for null
                // elements, and those are skipped.
                val current = subList.getOrNull(it)
                if (current != null) {
                    item(current)
                }
            }
        }
    }
}

/**
 * The part at [index] of [list] (nothing past its end): its title, then one row per question type
 * with the reading icon; a tap hands the type to [onClickItem].
 */
@Composable
fun SpecialTrainPartLayoutItem(
    list: List<SpecialTrainPartInfo>,
    onClickItem: (SpecialTrainSubInfo) -> Unit,
    index: Int
) {
    val part = list.getOrNull(index) ?: return
    // Each row maps its own resStatus to choose the trailing image, and the whole sub info, not
    // only its name, is handed up on tap.
    SpecialTrainPart(Modifier.padding(top = 20.dp), part.partName, part.subList) { data ->
        SpecialTrainItem(
            icon = R.drawable.main_home_icon_reading,
            text = data.name,
            resourceStatusTypes = ResourceStatusTypes.from(data.resStatus),
            onClick = { onClickItem(data) }
        )
    }
}
