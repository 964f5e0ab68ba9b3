package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.AppCardLabelIcon
import com.iflytek.clst.component_main.ui.component.AppCardLabelText
import com.iflytek.clst.component_main.ui.component.VerticalLine
import kotlinx.coroutines.delay

/**
 * 待办任务列表示例
 */
@Composable
fun content() {
    // Sample call with one filled bean and two default beans; the empty lambda ignores every
    // action.
    TodoSection(
        listOf(
            TodoBean(
                assignmentName = "课程标题",
                teacherName = "大马猴"
            ),
            TodoBean(),
            TodoBean()
        )
    ) {}
}

/**
 * 待办任务/考试中心列表
 */
@Composable
fun TodoSection(tasks: List<TodoBean>, onClicked: (actionType: ActionType) -> Unit) {
    // The image, title and task row are stacked in one 210dp box, so the title's top padding and
    // the row's bottom alignment keep them from overlapping.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.main_home_tab_todo_bg),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )

        // 待办任务标题
        Text(
            text = stringResource(R.string.main_home_todo_list_center_title),
            modifier = Modifier
                .padding(start = 15.dp, top = 60.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        // 待办任务列表
        LazyRow(
            modifier = Modifier
                .padding(bottom = 15.dp)
                .align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.spacedBy(13.dp),
        ) {
            // Only the outer edges get 15dp so the first and last cards line up with the title.
            // For three tasks, index 0 gets start padding, index 2 gets end padding and index 1
            // gets none.
            itemsIndexed(tasks) { index, task ->
                // 为第一个和最后一个item分别添加padding
                val itemModifier = when (index) {
                    // With a single task, index 0 equals tasks.size - 1, but this first branch
                    // wins, so that card gets only start padding.
                    0 -> Modifier.padding(start = 15.dp)
                    tasks.size - 1 -> Modifier.padding(end = 15.dp)
                    else -> Modifier
                }
                // Every card gets the same callback, so CLICK and REFRESH from any card reach the
                // one caller.
                TodoTaskItem(
                    modifier = itemModifier,
                    bean = task,
                    onClicked = onClicked,
                )
            }
        }
    }
}

// 拓展函数用于将当前剩余秒数转为统一的字符串
fun Int.toTimeFormat(): String {
    // Negatives are clamped for the digits, but the branch tests the raw value, so any negative
    // input takes the short branch and shows 00:00.
    val value = coerceAtLeast(0)
    return if (this >= 60 * 60) {
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, which formats as 01:02:05.
        val hour = value / 3600
        val minute = (value % 3600) / 60
        val second = value % 60
        String.format("%02d:%02d:%02d", hour, minute, second)
    } else {
        // Below an hour, value % 3600 is the value itself, so 125 seconds formats as 02:05.
        val minute = (value % 3600) / 60
        val second = value % 60
        String.format("%02d:%02d", minute, second)
    }
}

/**
 * 待办任务项
 */
@Composable
fun TodoTaskItem(
    modifier: Modifier = Modifier,
    bean: TodoBean = TodoBean(
        type = 3,
        assignmentName = "课后练习",
        teacherName = "王老师",
        examTime = "2323-1-1 1:1:1"
    ),
    onClicked: (actionType: ActionType) -> Unit = {}
) {
    // A tap anywhere on the card reports the whole bean through ActionType.CLICK.
    Column(
        modifier = modifier
            .width(322.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable {
                onClicked(ActionType.CLICK(bean))
            }
    ) {
        // 考试类型
        val typeColor = when (bean.type) {
            // Type 4 and any unknown type share the same orange badge colour.
            1 -> Color(0xFF237DFF)
            2 -> Color(0xFFFF9C3C)
            3 -> Color(0xFF02CD9C)
            4 -> Color(0xFFEA871E)
            else -> Color(0xFFEA871E)
        }

        Box(
            modifier = Modifier
                .padding(start = 17.dp, top = 16.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(typeColor)
                .height(18.dp)
                .wrapContentWidth(),
            contentAlignment = Alignment.Center
        ) {
            // getTypeStr needs a Context, which is read from the composition here.
            Text(
                text = bean.getTypeStr(LocalContext.current),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 8.dp, end = 8.dp),
                color = Color.White,
                fontSize = 10.sp,
                maxLines = 1,
            )
        }

        // 考试名称
        val name = if (bean.type == 4) {
            // Type 4 cards show assignmentName and all other types show title; a null value shows
            // as empty text.
            bean.assignmentName ?: ""
        } else {
            bean.title ?: ""
        }
        Text(
            text = name,
            modifier = Modifier
                .padding(start = 17.dp, top = 7.dp),
            color = Color(0xFF3C3C3C),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            minLines = 1,
        )

        Row(
            modifier = Modifier
                .padding(start = 17.dp, top = 10.dp, end = 17.dp, bottom = 15.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 剩余时间倒计时
            var tickTime by remember(bean) { mutableIntStateOf(bean.leftTime) }
            // Both the counter state and this effect are keyed on bean. When a different bean
            // arrives, the counter resets to its leftTime and the old coroutine is cancelled
            // before a new one starts. Leaving composition also cancels the loop.
            LaunchedEffect(bean) {
                // 如果不是待练习类型，直接返回，不需要计时
                if (bean.type != 3) {
                    return@LaunchedEffect
                }

                // 开始执行计时
                delay(1000)
                // Ticks start after one second. With leftTime 2, the counter reaches 1 at about 1s
                // and 0 at about 2s. At about 3s it sees 0, fires REFRESH and then drops to -1.
                // Later ticks never equal 0 again, so REFRESH fires once, and the clamped format
                // keeps showing 00:00.
                while (true) {
                    // 如果是0，则回调一次ui更新
                    if (tickTime == 0) {
                        onClicked(ActionType.REFRESH)
                    }
                    tickTime -= 1
                    // 再次判断当前类型，如果不是待练习，则不需要计时
                    if (bean.type != 3) {
                        // bean.type is read again on every tick; unless it changes, the loop runs
                        // until the coroutine is cancelled.
                        return@LaunchedEffect
                    }
                    delay(1000)
                }
            }

            // 考试时间
            val timeStr = when (bean.type) {
                // Type 1 shows closingTime, type 2 and unknown types show classTime, type 3 shows
                // the live countdown and type 4 shows bean.toExamTimeStr(); null strings become
                // empty text.
                1 -> bean.closingTime ?: ""
                2 -> bean.classTime ?: ""
                3 -> tickTime.toTimeFormat()
                4 -> bean.toExamTimeStr()
                else -> bean.classTime ?: ""
            }
            AppCardLabelIcon(R.drawable.main_home_icon_date)
            AppCardLabelText(
                text = timeStr,
                modifier = Modifier.padding(start = 5.25.dp)
            )

            // 如果为模考类型，不展示下面的标签内容
            if (!bean.isMockExamType()) {
                // 分隔线
                VerticalLine()

                // 图标
                AppCardLabelIcon(R.drawable.main_home_icon_people)

                // 考试老师/练习提交人数
                val value = when (bean.type) {
                    // The second label shows the teacher for types 1 and 2, totalNum for type 3,
                    // and "-" for any other type that reaches this branch.
                    1, 2 -> bean.teacherName ?: ""
                    3 -> bean.totalNum.toString()
                    else -> "-"
                }
                AppCardLabelText(
                    text = value,
                    modifier = Modifier.padding(start = 5.25.dp)
                )
            }
        }
    }
}
