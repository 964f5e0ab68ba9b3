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

class AiHskListActivity : AppCompatActivity() {

    /**
     * Created on first use, after onCreate has run, so intent.extras is available to the factory.
     * Each new activity instance registers the view model with its own lifecycle.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(intent.extras)
        )[AiHskListViewModel::class.java].apply {
            // The view model is only attached to the lifecycle when it implements
            // LifecycleObserver.
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()

        setContent {
            ClstAndroidTheme {
                // 获取当前的LifecycleOwner
                val lifecycleOwner = LocalLifecycleOwner.current
                
                // 检查等级，如果为空则弹窗
                LaunchedEffect(Unit) {
                    // This runs once each time the composition starts. If no level is chosen yet,
                    // the dialog is shown before a paper can be picked.
                    if (viewModel.hskLevel.isEmpty()) {
                        AiHskLevelSelectDialog().apply {
                            // A change of level reloads the lists for the new level.
                            onHskLevelChanged = {
                                viewModel.refresh()
                            }
                        }.show(supportFragmentManager, "level_select")
                    }
                }

                Content(
                    hskLevel = viewModel.hskLevel,
                    skillList = viewModel.skillList,
                    paperList = viewModel.paperList,
                    onBackClick = { finish() },
                    onHskLevelClick = {
                        // 点击按钮弹出HskLevelSelectDialog
                        AiHskLevelSelectDialog().apply {
                            onHskLevelChanged = {
                                viewModel.refresh()
                            }
                        }.show(supportFragmentManager, "level_select")
                    },
                    onPaperClick = {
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
