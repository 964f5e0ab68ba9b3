package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.SpecialTrainReportViewModel
import com.iflytek.library_business.utils.ViewModelFactory

class SpecialTrainReportActivity : AppCompatActivity() {

    /**
     * Lazy, so intent.extras is read on first use, after the activity exists. The view model
     * becomes a lifecycle observer only if it implements LifecycleObserver.
     */
    private val viewModel by lazy {
        ViewModelProvider(  this, ViewModelFactory(intent.extras) )[SpecialTrainReportViewModel::class.java].apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarColor("#237DFF").init()
        setContent {
            ClstAndroidTheme {
                // AI-corrected reports show only the preview. Both of its actions close the
                // activity.
                if(viewModel.reportWithAiCorrect){
                    PreviewAICorrect({ viewModel.continueTrain(); finish() }, { finish() })
                }else {
                    Content(
                        viewModel.baseBoardInfo,
                        viewModel.cardList,
                        { viewModel.continueTrain(); finish() },
                        {info,_->  viewModel.gotoTargetCard(info.questionIndex)},
                        { finish() })
                }
            }
        }
    }

}
