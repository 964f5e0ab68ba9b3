package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.AppCardLabelIcon
import com.iflytek.clst.component_main.ui.component.AppCardLabelText
import kotlinx.coroutines.delay

@Composable
fun TodoSection2(
    modifier: Modifier = Modifier,
    tasks: List<TodoBean> = listOf(TodoBean(type = 2, title = "5月30日HSK1 第一课《你好》课后练习", teacherName = "大马猴", classTime = "2323-1-1 1:1:1"),
        TodoBean(type = 2, title = "5月30日HSK1 第一课《你好》课后练习", teacherName = "大马猴", classTime = "2323-1-1 1:1:1"),
        TodoBean(type = 2, title = "5月30日HSK1 第一课《你好》课后练习", teacherName = "大马猴", classTime = "2323-1-1 1:1:1")),
    onClicked: (ActionType) -> Unit = {}
) {
    // The page count is a lambda reading tasks.size, so the pager picks up a changed list size; an
    // empty list gives zero pages and no dots.
    val pagerState = rememberPagerState(pageCount = { tasks.size })

    Box(
        modifier = modifier
            .width(345.dp)
            .height(108.5.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(1.5.dp, Color(4280516095), RoundedCornerShape(12.dp))
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageSpacing = 5.dp
        ) { page ->
            tasks.getOrNull(page)?.let { task ->
                TodoTaskItem2(
                    modifier = Modifier.fillMaxSize(),
                    bean = task,
                    onClicked = onClicked
                )
            }
        }

        Row(
            modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = 8.5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Draws one dot per page, and the current page's dot is wider and uses the border
            // color. For example, with three tasks on page 1 the widths are 10, 15 and 10 dp.
            for (i in 0 until pagerState.pageCount) {
                Box(
                    modifier = Modifier.height(5.dp)
                        .width(if (i == pagerState.currentPage) 15.dp else 10.dp)
                        .background(
                            color = if (i == pagerState.currentPage)
                                Color(4280516095) else
                                Color(4292467161),
                            shape = RoundedCornerShape(373.dp)
                        )
                )
            }
        }
    }
}

@Composable
fun TodoTaskItem2(
    modifier: Modifier = Modifier,
    bean: TodoBean = TodoBean(type = 2, title = "5月30日HSK1 第一课《你好》课后练习…", teacherName = "王老师", classTime = "2323-1-1 1:1:1"),
    onClicked: (ActionType) -> Unit = {}
) {
    // Every click reports the whole bean wrapped in ActionType.CLICK, so the caller decides what
    // to open.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClicked(ActionType.CLICK(bean)) }
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
    ) {
        // The badge color is picked by type, and type 4 shares its color with any unlisted type.
        val typeColor = when (bean.type) {
            1 -> Color(4280516095)
            2 -> Color(4294941756)
            3 -> Color(4278373788)
            4 -> Color(4293560094)
            else -> Color(4293560094)
        }

        Box(
            modifier = Modifier.padding(start = 15.dp, top = 15.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(typeColor)
                .height(18.dp)
                .wrapContentWidth(),
            contentAlignment = Alignment.Center
        ) {
            val context = LocalContext.current
            Text(
                text = bean.getTypeStr(context),
                modifier = Modifier.wrapContentWidth()
                    .padding(start = 8.dp, end = 8.dp),
                color = Color.White,
                fontSize = 10.sp,
                maxLines = 1
            )
        }

        // Type 4 shows assignmentName and every other type shows title; a null falls back to an
        // empty string, so the line still takes its one-line height.
        val assignmentName = if(bean.type == 4)bean.assignmentName ?: "" else bean.title ?: ""
        Text(
            text = assignmentName,
            modifier = Modifier.padding(start = 15.dp, top = 7.dp),
            color = Color(4280690214),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            minLines = 1
        )

        Row(
            modifier = Modifier
                .padding(start = 17.dp, top = 10.dp, end = 17.dp, bottom = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on bean, so a different bean restarts the count from its own leftTime. Only
            // type 3 reads this value.
            var tickTime = remember(bean) { mutableIntStateOf(bean.leftTime) }

            // Countdown for type 3 items; requests a refresh when it reaches zero
            LaunchedEffect(bean) {
                if (bean.type != 3) return@LaunchedEffect
                // The first decrement happens one second after the effect starts. The loop ends
                // only when the effect is cancelled, which happens when bean changes or the item
                // leaves composition.
                delay(1000)
                while (true) {
                    // The check runs before the decrement. With leftTime 2, the value reaches 1
                    // and then 0, and on the third tick REFRESH fires and the value drops to -1.
                    // After that it keeps going down, so REFRESH fires once. A leftTime that
                    // starts below zero never fires it.
                    if(tickTime.intValue == 0){
                        onClicked(ActionType.REFRESH)
                    }
                    tickTime.intValue -= 1
                    if (bean.type != 3) return@LaunchedEffect
                    delay(1000)
                }
            }

            AppCardLabelIcon(icon = R.drawable.main_home_icon_time)

            // Type 1 shows closingTime, type 3 the formatted countdown, type 4 toExamTimeStr(),
            // and type 2 and any other type show classTime. Reading tickTime here recomposes the
            // label on every tick.
            val closingTimeText = when (bean.type) {
                1 -> {
                    bean.closingTime ?: ""
                }

                2 -> {
                    bean.classTime ?: ""
                }

                3 -> {
                    tickTime.intValue.toTimeFormat()
                }

                4 -> {
                    bean.toExamTimeStr()
                }

                else -> {
                    bean.classTime ?: ""
                }
            }

            AppCardLabelText(text = closingTimeText, modifier = Modifier.padding(start = 5.dp))

            // The spacer, people icon and people text appear only when isMockExamType() returns
            // false.
            if (!bean.isMockExamType()) {
                Spacer(modifier = Modifier.width(20.dp))

                AppCardLabelIcon(icon = R.drawable.main_home_icon_people)

                // Types 1 and 2 show teacherName, type 3 shows totalNum, and every other type,
                // type 4 included, shows "-".
                val peopleText = when (bean.type) {
                    1 -> {
                        bean.teacherName ?: ""
                    }

                    2 -> {
                        bean.teacherName ?: ""
                    }

                    3 -> {
                        bean.totalNum.toString()
                    }

                    else -> {
                        "-"
                    }
                }

                AppCardLabelText(text = peopleText, modifier = Modifier.padding(start = 5.dp))
            }
        }
    }
}
