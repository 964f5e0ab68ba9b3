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

class ExtendFuncActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).statusBarColor("#237DFF").init()

        // A missing extra reads as false, so a tool stays off unless the caller turns it on. Both
        // flags are captured once and reused by the first load and every refresh.
        val enableAiChat = intent.getBooleanExtra("enableAiChat", false)
        val enableTranslation = intent.getBooleanExtra("enableTranslation", false)
        // Read once at creation. A region change only shows up after the activity is recreated.
        val overseaStyle = AppConfigManager.region.oversea

        setContent {
            ClstAndroidTheme {
                val viewModel: ExtendFuncVideModel by viewModels()

                // Keyed on Unit, so this runs once when the content first composes, not on every
                // recomposition. Recreating the activity composes it again and reloads.
                LaunchedEffect(Unit) {
                    viewModel.loadOverseaExtendInfo()
                    viewModel.updateLearnTools(enableAiChat, enableTranslation)
                }

                // onRefresh repeats the two initial load calls. Keep both call sites in sync.
                PullStateContent(
                    title = stringResource(R.string.home_easy_extend_func),
                    startIcon = R.drawable.user_ic_back,
                    onStartClick = {
                        finish()
                    },
                    loadingState = viewModel.overseaExtendDataLoading,
                    Color(0xFF141414),
                    Color(0xFF141414),
                    Color(0xFFF7F8FA),
                    onRefresh = {
                        viewModel.loadOverseaExtendInfo()
                        viewModel.updateLearnTools(enableAiChat, enableTranslation)
                    }
                ) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .padding(horizontal = 18.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Spanning 2 of the 2 fixed columns makes this section full width.
                        item(span = { GridItemSpan(2) }) {
                            AiCourseSectionData(viewModel.aiCourseSectionData, onClick = { type, url ->
                                viewModel.onAiCourseClick(type, url, this@ExtendFuncActivity)
                            })
                        }
                        // Learning and skill tools are only shown in the domestic style
                        if (!overseaStyle) {
                            LazyToolsContent(viewModel.learnTools, viewModel.skillTools)
                        }
                        item(span = { GridItemSpan(2) }) {
                            // Bottom padding the height of the navigation area, so the last row
                            // can scroll clear of it.
                            Spacer(Modifier.height(AppConfigManager.screenInfo.navigateHeight))
                        }
                    }
                }
            }
        }
    }
}
