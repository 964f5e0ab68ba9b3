/*
 * Plays a lesson video under a top bar and keeps the screen on. startActivity packs the video
 * params, title, subtitle and a flag into extras. initView reads them back, titles the bar, places
 * AcVideoPlayFragment with the subtitle in a FrameLayout content view, and starts loading the
 * grammar points for the resource code into the activity-scoped AICourseViewModel. Each onStop
 * posts a refresh event for the lesson list.
 */
package com.iflytek.clst.component_aicourse.main.lesson

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_aicourse.main.fragment.AcVideoPlayFragment
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.widget.exoplayer.VideoParams

/**
 * The lesson video screen: the top bar shows the lesson's title, AcVideoPlayFragment plays the
 * video with the lesson's grammar points, read here from its caption package.
 */
class AcLessonVideoActivity : BaseActivity() {

    companion object {
        private const val VIDEO_PARAMS = "video_params"
        private const val LESSON_TITLE = "lesson_title"
        private const val LESSON_SUBTITLE = "lesson_subtitle"
        private const val SHOW_RIGHT_TITLE = "show_right_title"

        fun startActivity(activity: Activity, params: VideoParams, lessonTitle: String, lessonSubtitle: String, showRightTitle: Boolean) {
            activity.startActivity(Intent(activity, AcLessonVideoActivity::class.java).apply {
                putExtra(VIDEO_PARAMS, params)
                putExtra(LESSON_TITLE, lessonTitle)
                putExtra(LESSON_SUBTITLE, lessonSubtitle)
                putExtra(SHOW_RIGHT_TITLE, showRightTitle)
            })
        }
    }

    private val mViewModel by viewModels<AICourseViewModel>()

    override fun initView() {
        super.initView()
        // Without a parcelable extra, the params are built from a string stored under the same
        // key, or from an empty string.
        val params: VideoParams = intent.getParcelableExtra(VIDEO_PARAMS) ?: VideoParams(intent.getStringExtra(VIDEO_PARAMS).orEmpty())
        val subtitle = intent.getStringExtra(LESSON_SUBTITLE) ?: ""
        // The subtitle wins unless it is blank: subtitle "" and title "Lesson 3" give "Lesson 3".
        setTopBarTitle(subtitle.ifBlank { intent.getStringExtra(LESSON_TITLE) ?: "" })
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        showContent(container)
        supportFragmentManager.beginTransaction()
            .replace(container.id, AcVideoPlayFragment.newInstance(params, subtitle))
            .commit()
        mViewModel.loadGrammarPoints(params.resourceCode)
    }

    /**
     * onStop also runs when another screen covers this one, so the refresh is posted then too, not
     * only on leaving.
     */
    override fun onStop() {
        super.onStop()
        // The lesson list under this page reloads (a practice opened from here may have changed its states).
        com.jeremyliao.liveeventbus.LiveEventBus.get("ac_msg_key_refresh_lesson_list", com.iflytek.library_business.msg.NoneParamsMsgEvent::class.java).post(com.iflytek.library_business.msg.NoneParamsMsgEvent)
    }

    override fun keepScreenOn(): Boolean = true

    override fun showTopBar(): Boolean = true
}
