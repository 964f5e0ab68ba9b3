/*
 * Shows a lesson video in a screen without a top bar that keeps the display on. initView reads the
 * VideoParams extra written by startActivity and puts AcVideoPlayFragment, in its dialog mode,
 * into a FrameLayout set as the content. It then asks the activity-scoped AICourseViewModel to
 * load the grammar points for the same resource code.
 */
package com.iflytek.clst.component_aicourse.main.dialog

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_aicourse.main.fragment.AcVideoPlayFragment
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.widget.exoplayer.VideoParams

/**
 * A lesson's video with its grammar points in the small (dialog) layout, opened over the course
 * test report.
 */
class IntroductionDialog : BaseActivity() {

    companion object {
        private const val VIDEO_PARAMS = "video_params"

        fun startActivity(activity: Activity, params: VideoParams) {
            activity.startActivity(Intent(activity, IntroductionDialog::class.java).putExtra(VIDEO_PARAMS, params))
        }
    }

    private val mViewModel by viewModels<AICourseViewModel>()

    override fun initView() {
        super.initView()
        // A missing extra falls back to a default VideoParams rather than failing.
        val params: VideoParams = intent.getParcelableExtra(VIDEO_PARAMS) ?: VideoParams()
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        showContent(container)
        supportFragmentManager.beginTransaction()
            .replace(container.id, AcVideoPlayFragment.newInstance(params, inDialog = true))
            .commit()
        // A blank resource code yields an empty grammar list, not a failure.
        mViewModel.loadGrammarPoints(params.resourceCode)
    }

    override fun keepScreenOn(): Boolean = true

    override fun showTopBar(): Boolean = false
}
