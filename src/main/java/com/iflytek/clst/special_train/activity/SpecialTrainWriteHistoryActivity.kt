package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.SimplePagingSource
import com.iflytek.clst.special_train.viewmodel.SpecialTrainWriteHistoryViewModel
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.utils.ViewModelFactory

class SpecialTrainWriteHistoryActivity : AppCompatActivity() {

    /**
     * Built on first use. It is added as a lifecycle observer only when the view model implements
     * LifecycleObserver.
     */
    private val viewModel: SpecialTrainWriteHistoryViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(SpecialTrainWriteHistoryViewModel::class.java).apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme {
                // remember keeps one Pager across recompositions; without it each recomposition
                // would build a new Pager and restart loading from the first page. The factory
                // makes a fresh SimplePagingSource whenever the list is refreshed. maxSize 200
                // holds up to 10 pages of 20, and must be at least pageSize + 2 ×
                // prefetchDistance, which is 20 + 2 × 20 = 60 by default.
                val pager = remember {
                    androidx.paging.Pager(
                        config = PagingConfig(
                            pageSize = 20,
                            enablePlaceholders = true,
                            maxSize = 200,
                        ),
                        pagingSourceFactory = {
                            SimplePagingSource { key ->
                                viewModel.loadWriteHistory(key)
                            }
                        }
                    )
                }
                val lazyPagingItems = pager.flow.collectAsLazyPagingItems()

                // The indicator follows the refresh load state, so it spins on the first load as
                // well as on a pull.
                val refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading

                // refresh() replaces the current source through pagingSourceFactory and loads
                // again from the start.
                val state = rememberPullRefreshState(
                    refreshing = refreshing,
                    onRefresh = { lazyPagingItems.refresh() }
                )

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(state),
                    contentAlignment = Alignment.TopStart
                ) {
                    // An id in hasViewedAnswerLogIds hides the tip even while viewStatus is still
                    // 0.
                    HistoryContent(
                        lazyPagingItems = lazyPagingItems,
                        createContent = {
                            // Show the tip only for corrected, not yet viewed answers
                            val checkable = it.correctStatus != CorrectionStatus.StatusCorrecting
                                    && it.viewStatus == 0
                                    && !viewModel.hasViewedAnswerLogIds.contains(it.answerLogId)
                            WriteHistoryItemWithTips(
                                author = it.content,
                                time = it.time,
                                score = it.score,
                                fullScore = it.totalScore,
                                status = it.correctStatus,
                                onClickView = {
                                    viewModel.getDetail(it.answerLogId)
                                },
                                checkable = checkable,
                            )
                        },
                        onClickBack = { finish() },
                    )

                    // Placed after the content so it draws on top of the list.
                    PullRefreshIndicator(
                        refreshing = refreshing,
                        state = state,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .align(alignment = Alignment.TopCenter),
                        contentColor = Color(0xFF237DFF)
                    )

                }
            }
        }

    }


}
