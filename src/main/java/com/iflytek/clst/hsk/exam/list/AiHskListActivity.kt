/*
 * Builds an HSK exam list screen. It has a header titled with the current level, a four-column
 * grid of skills and a column of paper cards, all below the header inside PullStateContent. The
 * activity gets AiHskListViewModel through a ViewModelFactory built from the intent extras. It
 * passes the view model's level, skills, papers and loading flag into the stateless Content
 * composable, which reports clicks back through lambdas. A level change from
 * AiHskLevelSelectDialog leads to viewModel.refresh, and a tapped card leads to startExam with the
 * lifecycle owner and that paper. The dialog is always shown under the tag "level_select", which
 * lets a recreated activity find a restored copy and reattach its callback.
 */
package com.iflytek.clst.hsk.exam.list

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.library_business.utils.ViewModelFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.PullStateContent
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.library_business.R
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.res.stringResource

class AiHskListActivity : AppCompatActivity() {

    /**
     * Being lazy, this runs on first access, inside setContent after super.onCreate, so intent and
     * lifecycle are ready; the apply block runs once per activity instance, so the observer is
     * added once per instance.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(intent.extras)
        )[AiHskListViewModel::class.java].apply {
            // Registration with the activity lifecycle happens only when the view model's type
            // implements LifecycleObserver.
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colours the status bar; the header's 44dp top padding sits under it.
        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()

        setContent {
            ClstAndroidTheme {
                // 获取当前的LifecycleOwner
                val lifecycleOwner = LocalLifecycleOwner.current
                
                // 检查等级，如果为空则弹窗
                LaunchedEffect(Unit) {
                    // A dialog restored by the fragment manager is a new object without the
                    // callback set on the earlier one, so the refresh callback is set again here.
                    val restored = supportFragmentManager.findFragmentByTag("level_select") as? AiHskLevelSelectDialog
                    restored?.setOnHskLevelChanged {
                        viewModel.refresh()
                    }
                    // A new dialog opens only when none was restored and the level is empty, so a
                    // recreated activity does not stack a second dialog over the restored one.
                    if (restored == null && viewModel.hskLevel.isEmpty()) {
                        AiHskLevelSelectDialog().apply {
                            setOnHskLevelChanged {
                                viewModel.refresh()
                            }
                        }.show(supportFragmentManager, "level_select")
                    }
                }

                // Every value and callback for the screen comes from the view model or finish();
                // Content itself holds no state.
                Content(
                    title = viewModel.hskLevel,
                    skillList = viewModel.skillList,
                    paperList = viewModel.paperList,
                    onClose = { finish() },
                    onTitleClick = {
                        // 点击按钮弹出HskLevelSelectDialog
                        AiHskLevelSelectDialog().apply {
                            // Each title tap creates and shows a fresh dialog with the same
                            // refresh callback and the same tag used for restoring.
                            setOnHskLevelChanged {
                                viewModel.refresh()
                            }
                        }.show(supportFragmentManager, "level_select")
                    },
                    onStartExam = {
                        viewModel.startExam(lifecycleOwner, it)
                    },
                    isLoading = viewModel.isLoading,
                    onRefresh = {
                        viewModel.refresh()
                    }
                )
            }
        }
    }
}

@Composable
fun Content(
    title: String = "HSK1",
    skillList: List<SkillItem> = listOf(),
    paperList: List<PaperEntity> = listOf(),
    onClose: () -> Unit = {},
    onTitleClick: () -> Unit = {},
    onStartExam: (PaperEntity) -> Unit = {},
    isLoading: Boolean = false,
    onRefresh: () -> Unit = {},
) {
    // The header stays fixed at the top; only the area under it sits inside PullStateContent.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xfff6f7fa))
    ) {
        HskListHeader(
            title,
            textColor = Color(0xFF141414),
            tintColor = Color(0xFF141414),
            R.drawable.icon_back,
            onClose,
            onTitleClick
        )

        // Pull-to-refresh covers both the skill grid and the paper list; the activity routes
        // onRefresh to viewModel.refresh.
        PullStateContent(isLoading, onRefresh = onRefresh) {
            Column {
                // Skills fill rows of four, so 6 skills give 2 rows, the second half empty; the
                // grid is measured first in the Column and the LazyColumn below fills the
                // remaining height.
                LazyVerticalGrid(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(horizontal = 0.dp, vertical = 18.dp),
                    columns = GridCells.Fixed(4),
                    content = skillGridContent(skillList)
                )

                // The list adds 15dp side padding and 14dp between cards; its first item is a 4dp
                // spacer from paperListContent.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    content = paperListContent(paperList, onClick = { item ->
                        onStartExam(item)
                    })
                )
            }
        }
    }
}


/**
 * Draws one paper card: the title with a reserved square to its right, then a row with the
 * question count and time limit.
 */
@Composable
fun HSKCard(
    title: String = "汉语水平考试HSK 1 级全真模拟试卷（三）",
    totalTime: String = "限时100min",
    questionCount: String = "60 题",
    onClick: () -> Unit = {},
) {
    // Background, then clip, then clickable2, so the click area follows the rounded 16dp shape;
    // both paddings come after the click modifier, so the padded area is clickable too. The two
    // paddings add up: 17dp left and right, 16dp top, 17.5dp bottom.
    Column(
        modifier = Modifier
            .background(Color.White, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable2 { onClick() }
            .padding(horizontal = 17.dp)
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 17.5.dp),
    ) {
        Row {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color(0xFF3C3C3C),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            // The title takes weight 1f, so it wraps inside the width left after this empty 50dp
            // box and its 17dp start padding.
            Box(Modifier
                .padding(start = 17.dp)
                .size(50.dp)
            )
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.hsk_item_question_num),
                contentDescription = "数量",
                modifier = Modifier.size(13.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = questionCount,
                color = Color(0xFF777777),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal
            )

            // A 1x10dp grey bar with 15dp before it and 12dp after it separates the count from the
            // time.
            Spacer(modifier = Modifier.width(15.dp))
            Box(
                modifier = Modifier
                    .size(1.dp, 10.dp)
                    .background(Color(0xFFB0B0B0))
            )
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(R.drawable.hsk_item_total_time),
                contentDescription = "时间",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(13.dp)
            )
            Text(
                text = totalTime,
                color = Color(0xFF777777),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * The header has a back icon on the left and the level title in the centre, with a dropdown arrow;
 * back and title taps go to separate callbacks.
 */
@Composable
private fun HskListHeader(
    title: String,
    textColor: Color,
    tintColor: Color,
    backIcon: Int,
    onClose: () -> Unit,
    onTitleClick: () -> Unit,
) {
    // The padding comes before the height, so the Box is 44 + 44 = 88dp tall; the white
    // background, applied first, covers all 88dp, and the content sits in the lower 44dp.
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(top = 44.dp)
            .fillMaxWidth()
            .height(44.dp)
    ) {
        // clickable2 comes after size(15.dp), so only the 15dp icon responds to taps, not its 25dp
        // start padding.
        Image(
            painter = painterResource(backIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 25.dp)
                .size(15.dp)
                .clickable2 { onClose() },
            colorFilter = ColorFilter.tint(tintColor)
        )


        // The title and the arrow form one centred Row, so tapping either one calls onTitleClick.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable2 { onTitleClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(R.drawable.common_icon_dropdown),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
    }
}

/**
 * The skill entries, one grid cell each: icon over its name. A skill that needs VIP shows the
 * offer instead when the user has none (the skill's own click checks it).
 */
private fun skillGridContent(skillList: List<SkillItem>): LazyGridScope.() -> Unit = {
    items(skillList.size) { index ->
        val skill = skillList[index]
        // Each cell's tap goes to the skill's own onClick; this grid does not handle the click
        // itself.
        Column(
            modifier = Modifier.clickable2 { skill.onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(skill.imgRes),
                contentDescription = skill.name,
                modifier = Modifier.size(44.dp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = skill.name, color = Color(0xFF3C3C3C), fontSize = 12.sp)
        }
    }
}

/** The level's papers as cards, with a top gap before the first one. */
private fun paperListContent(paperList: List<PaperEntity>, onClick: (PaperEntity) -> Unit): LazyListScope.() -> Unit = {
    item { Spacer(modifier = Modifier.height(4.dp)) }
    items(paperList.size) { index ->
        val paper = paperList[index]
        // The title uses nameInLang and falls back to name, or an empty string if both are null;
        // time and count are put into localized format strings from the hsk module.
        HSKCard(
            title = paper.nameInLang ?: paper.name.orEmpty(),
            totalTime = stringResource(com.iflytek.clst.hsk.R.string.hsk_time_limit, paper.timeFull),
            questionCount = stringResource(com.iflytek.clst.hsk.R.string.hsk_question_count, paper.question_total),
            onClick = { onClick(paper) }
        )
    }
}
