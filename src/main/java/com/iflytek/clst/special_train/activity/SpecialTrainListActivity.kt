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

class SpecialTrainListActivity : AppCompatActivity() {

    /**
     * Built on first use; the ViewModel is registered as a lifecycle observer only once, and only
     * if it implements LifecycleObserver.
     */
    private val viewModel by lazy {
        // The intent extras go to the factory, so the ViewModel is built from the launch
        // arguments.
        val vm = ViewModelProvider(this, ViewModelFactory(intent.extras)).get(SpecialTrainListViewModel::class.java)
        if (vm is LifecycleObserver) {
            lifecycle.addObserver(vm)
        }
        vm
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, so the list is reloaded whenever this
        // screen comes back into view.
        viewModel.loadSpecialTrainData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme(darkTheme = false) {
                val headerTitle = viewModel.headerTitle
                Content(viewModel.baseReport,
                    headerTitle,
                    onBack = { this@SpecialTrainListActivity.finish() },
                    onShowContent = {
                        if (viewModel.loading) {
                            BearLoading(modifier = Modifier, id = R.drawable.base_loading)
                        } else {
                            if (viewModel.showError) {
                                ErrorView(R.drawable.base_empty, stringResource(R.string.base_str_error))
                            } else {
                                SpecialTrainPartLayout(
                                    viewModel.partInfoList
                                ) { resourceInfo ->
                                    val resourceStatus = ResourceStatusTypes.from(resourceInfo.resStatus)
                                    // The tap is handed to the resource's status as a callback
                                    // rather than opening the answer screen directly.
                                    resourceStatus.onResourceClicked {
                                        viewModel.gotoSpecialTrainAnswer(
                                            false,
                                            resourceInfo.typeValue,
                                            resourceInfo.partId,
                                            resourceInfo.partCode
                                        )
                                    }
                                }
                                FloatButton(modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 23.dp)) {
                                    // The first argument is true and the type, part id and part
                                    // code are empty, so this entry is not tied to any listed
                                    // resource.
                                    viewModel.gotoSpecialTrainAnswer(true, "", "", "")
                                }
                            }
                        }
                    }) {
                    // Writing practice shows an entry to the essay history
                    if (viewModel.isWriteTrain) {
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
