/*
 * Builds an extended-functions screen. The activity reads two feature flags from its intent and
 * the region's oversea flag, tints the status bar, and then composes a pull-to-refresh container
 * around a two-column lazy grid. The data comes from a view model that is loaded once on first
 * composition and again on every pull-to-refresh, each time followed by rebuilding the learn tools
 * from the same flags. The grid always starts with the AI course section and ends with a bottom
 * spacer. Tool groups appear between them only outside the oversea style.
 */
package com.iflytek.clst.component_main.homepage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.common.PullStateContent
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.AppConfigManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.api.TextbookBean
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean
import com.iflytek.clst.component_main.homepage.compose.ui.GrammarSection2
import com.iflytek.clst.component_main.homepage.compose.ui.GrammarSectionTitle2
import com.iflytek.clst.component_main.homepage.compose.ui.TextBookSectionContent
import com.iflytek.clst.component_main.homepage.compose.ui.TextBookSectionTitle
import com.iflytek.clst.component_main.homepage.compose.ui.ToolBean
import com.iflytek.clst.component_main.ui.component.cardStyle
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.routeTo

class ExtendFuncActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).statusBarColor("#237DFF").init()

        // Both flags default to false when the intent lacks them. They are read once here and
        // captured by the LaunchedEffect and onRefresh lambdas, so a refresh reuses the
        // launch-time values.
        val enableAiChat = intent.getBooleanExtra("enableAiChat", false)
        val enableTranslation = intent.getBooleanExtra("enableTranslation", false)
        // Read once at creation, so the grid's layout branch is fixed for the activity's lifetime.
        val overseaStyle = AppConfigManager.region.oversea

        setContent {
            ClstAndroidTheme {
                // The viewModels() delegate scopes the instance to the activity, so recompositions
                // keep reusing the same view model and its loaded state.
                val viewModel: ExtendFuncVideModel by viewModels()

                // A Unit key makes this run once when the content enters composition, not on
                // recomposition. onRefresh repeats the same two calls in the same order.
                LaunchedEffect(Unit) {
                    viewModel.loadOverseaExtendInfo()
                    viewModel.updateLearnTools(enableAiChat, enableTranslation)
                }

                // The refresh indicator is bound to overseaExtendDataLoading. The three unnamed
                // Color arguments are positional, so their order must match PullStateContent's
                // parameter order.
                PullStateContent(
                    headerText = stringResource(R.string.home_easy_extend_func),
                    backIcon = R.drawable.user_ic_back,
                    onClose = {
                        finish()
                    },
                    refreshing = viewModel.overseaExtendDataLoading,
                    Color(0xFF141414),
                    Color(0xFF141414),
                    Color(0xFFF7F8FA),
                    onRefresh = {
                        viewModel.loadOverseaExtendInfo()
                        viewModel.updateLearnTools(enableAiChat, enableTranslation)
                    }
                ) {
                    // The fixed count of 2 must stay in step with every GridItemSpan(2) below, or
                    // those items stop spanning the full width.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .padding(horizontal = 18.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // This item is added even when aiCourseSectionData is null. In that case
                        // it renders nothing, but the grid's 10dp vertical spacing still applies
                        // around it.
                        item(span = { GridItemSpan(2) }) {
                            // Both callback values are forwarded unchanged, with the activity
                            // passed as the third argument.
                            AiCourseSectionData(viewModel.aiCourseSectionData, onAiCourseClick = { type, url ->
                                viewModel.onAiCourseClick(type, url, this@ExtendFuncActivity)
                            })
                        }
                        // Learning and skill tools are only shown in the domestic style
                        if (!overseaStyle) {
                            // As a LazyGridScope extension, this adds its headers and tool cells
                            // directly as grid items rather than nesting another lazy list.
                            LazyToolsContent(viewModel.learnTools, viewModel.skillTools)
                        }
                        item(span = { GridItemSpan(2) }) {
                            // Leaves empty space equal to the navigation height at the end of the
                            // scrollable content.
                            Spacer(Modifier.height(AppConfigManager.screenInfo.navigateHeight))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun AiCourseSectionData(
    bean: AiCourseBean?,
    onAiCourseClick: (actionType: ActionType, operation: Int) -> Unit,
){
    // A null bean renders nothing, including the clickable title.
    bean ?: return
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GrammarSectionTitle2(
            modifier = Modifier
                .padding(top = 20.dp)
                .clickable2 {
                    // A stored level id that fails Int conversion falls back to 0. For example,
                    // "3" gives tab 3 and "abc" gives 0. This must be written before routeTo so
                    // the target screen can read it.
                    SharedPreferenceStorage.acTabPosition =
                        runCatching { AppSettings.ai_level_id.toInt() }.getOrNull() ?: 0
                    routeTo(
                        "/ai_course_a/home"
                    ) {
                        // Passes the display string of the mock level resolved from the stored
                        // mock level name.
                        putString("KEY_AI_TAB_NAME",
                            MockLevelTypes.from(AppSettings.mock_level_name).name.getString()
                        )
                    }
                }
        )
        // Item clicks are relayed unchanged to onAiCourseClick.
        GrammarSection2(
            modifier = Modifier.padding(top = 8.dp),
            bean
        ) { actionType, operation ->
            onAiCourseClick(actionType, operation)
        }
    }
}

@Composable
private fun TextBookSection(
    bean: TextbookBean?,
    desc: String,
    onTextBookClick: (TextbookBean) -> Unit,
    onTitleClick: () -> Unit
) {
    // Returns before drawing the title, so a null bean hides the whole section.
    bean ?: return
    val arrangement = rememberCoroutineScope()
    TextBookSectionTitle(
        modifier = Modifier
            .padding(start = 15.dp, top = 15.dp, end = 15.dp)
            .clickable2 { onTitleClick() },
        titleName = R.string.main_home_section_text_book_title.getString(),
        desc = desc
    )
    TextBookSectionContent(
        modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp),
        titleName = bean.textbook_name,
        isVipResource = bean.isVipResource,
        progress = bean.textbook_completeness / 100f,
        progressDesc = String.format(R.string.main_home_section_text_book_progress_desc.getString(), bean.section_num, bean.total_section_num),
        courseName = bean.section_name,
        onClick = {
            onTextBookClick(bean)
        }
    )
}

@Composable
private fun Header(
    onClose: () -> Unit = {}
) {
    // The back icon and title are aligned independently inside a fixed 44dp box, so the title
    // stays centred regardless of the icon's padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.user_ic_back),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.Black),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 25.dp)
                .size(15.dp)
                .clickable2 {
                    onClose()
                }
        )
        Text(
            text = stringResource(id = R.string.home_easy_extend_func),
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF141414),
            fontSize = 18.sp
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x00000000, widthDp = 340)
@Composable
private fun ExpandLearnToolsPreview() {
}

/**
 * Emits two groups, each made of a full-width header row followed by one cell per tool. With two
 * columns, three tools fill one row and leave the third alone in the next. An empty list still
 * shows its header.
 */
fun LazyGridScope.LazyToolsContent(
    tools: List<ToolBean>,
    skillTools: List<ToolBean>
) {
    item(
        span = {
            GridItemSpan(2)
        }
    ) {
        Column {
            TextWithDivider(modifier = Modifier.padding(start = 15.dp), text = "其他")
        }
    }
    // Cells are addressed by index with no stable keys, so reordering a list re-binds cells by
    // position.
    items(tools.size) { index ->
        ExpandLearnItem(
            icon = tools[index].icon,
            text = tools[index].name,
            onClick = tools[index].onClick
        )
    }
    item(
        span = {
            GridItemSpan(2)
        }
    ) {
        Column {
            TextWithDivider(modifier = Modifier.padding(start = 15.dp), text = "中文技能")
        }
    }
    // Same layout as the first group, driven by skillTools.
    items(skillTools.size) { index ->
        ExpandLearnItem(
            icon = skillTools[index].icon,
            text = skillTools[index].name,
            onClick = skillTools[index].onClick
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x00000000)
@Composable
private fun ExpandLearnItemPreview() {
    ExpandLearnItem(icon = R.drawable.main_home_learn_pinyin_icon, text = "学拼音") {

    }
}

/**
 * A card with an icon and a single-line label that forwards taps to onClick.
 */
@Composable
private fun ExpandLearnItem(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
    onClick: () -> Unit
) {
    // The width is fixed at 167.5dp instead of filling the grid cell, so on narrow screens the
    // card can be wider than its column. clickable2 is applied after cardStyle, so the whole card
    // is the tap target.
    Row(
        modifier = modifier
            .width(167.5f.dp)
            .height(64.dp)
            .cardStyle()
            .clickable2 { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .padding(start = 17.dp)
                .size(36.dp),
            painter = painterResource(id = icon),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = 15.dp),
            text = text,
            fontSize = 15.sp,
            color = Color(0xFF3C3C3C),
            maxLines = 1
        )
    }
}
