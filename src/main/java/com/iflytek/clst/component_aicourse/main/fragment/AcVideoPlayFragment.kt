/*
 * Plays a lesson video next to its list of grammar points, and moves one shared player view
 * between an inline layout and a fullscreen layout. The arguments choose the page or dialog layout
 * and supply the video parameters. Once the activity-scoped view model delivers grammar point
 * data, playback starts and the list is filled. Values posted on the "msg_key_orientation_change"
 * bus move the player view between the two containers. The player is paused on stop and released
 * on destroy.
 */
package com.iflytek.clst.component_aicourse.main.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.databinding.AcDialogVideoPlayBinding
import com.iflytek.clst.component_aicourse.databinding.AcFragmentVideoFullscreenBinding
import com.iflytek.clst.component_aicourse.databinding.AcFragmentVideoPlayBinding
import com.iflytek.clst.component_aicourse.databinding.AcViewVideoPlayerBinding
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_textbook.normal.home.contentlist.BottomSelectDialog
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.iflytek.library_business.widget.exoplayer.VideoParams
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class AcVideoPlayFragment : LazyLoadFragment() {
    companion object {
        private const val LESSON_TITLE = "lesson_title"

        private const val IN_DIALOG = "in_dialog"

        private const val VIDEO_PARAMS = "video_params"

        private const val TAG = "AcPlayLessonFragment"

        /**
         * The three values go into the arguments bundle and are read back by initArguments. That
         * call has to set inDialog before any binding below is first read.
         */
        fun newInstance(
            videoParams: VideoParams,
            lessonTitle: String = "",
            inDialog: Boolean = false
        ) =
            AcVideoPlayFragment().apply {
                arguments = Bundle().apply {
                    putString(LESSON_TITLE, lessonTitle)
                    putBoolean(IN_DIALOG, inDialog)
                    putParcelable(VIDEO_PARAMS, videoParams)
                }
            }
    }

    private val mViewModel by activityViewModels<AICourseViewModel>()

    private val mAdapter = AcVideoGrammarAdapter()

    private var mLessonTitle: String = ""

    private var mVideoParams: VideoParams? = null

    override fun initArguments() {
        mLessonTitle = arguments?.getString(LESSON_TITLE) ?: ""
        inDialog = arguments?.getBoolean(IN_DIALOG) ?: false
        mVideoParams = arguments?.getParcelable(VIDEO_PARAMS)
    }

    /**
     * mBinding reads this flag once, on its first access, and later changes are ignored.
     * partTitle, playerControl, playerContainer and grammarRv cast mBinding based on the current
     * value, so the flag must still match the layout that was inflated.
     */
    private var inDialog = false
    private val mBinding by lazy {
        if (inDialog) AcDialogVideoPlayBinding.inflate(layoutInflater)
        else AcFragmentVideoPlayBinding.inflate(layoutInflater)
    }

    private val mBinding2 by lazy {
        AcFragmentVideoFullscreenBinding.inflate(layoutInflater)
    }

    private val partTitle by lazy {
        if (inDialog) mBinding.let { it as AcDialogVideoPlayBinding }.acPartTitle
        else mBinding.let { it as AcFragmentVideoPlayBinding }.llContain.acPartTitle
    }

    private val playerControl by lazy {
        if (inDialog) mBinding.let { it as AcDialogVideoPlayBinding }.acPlayControl
        else mBinding.let { it as AcFragmentVideoPlayBinding }.llContain.acPlayControl
    }

    private val playerContainer by lazy {
        if (inDialog) mBinding.let { it as AcDialogVideoPlayBinding }.acPlayerContainer
        else mBinding.let { it as AcFragmentVideoPlayBinding }.llContain.acPlayerContainer
    }

    private val grammarRv by lazy {
        if (inDialog) mBinding.let { it as AcDialogVideoPlayBinding }.grammarRv
        else mBinding.let { it as AcFragmentVideoPlayBinding }.llContain.grammarRv
    }

    /**
     * This property always casts to the page binding, so it is only read when inDialog is false;
     * with the dialog layout the cast would throw ClassCastException.
     */
    private val nextTv by lazy {
            mBinding.let { it as AcFragmentVideoPlayBinding }.nextQuestionTv
    }

    /**
     * The first access builds mVideoPlayer and defaultSelector, and hands the same selector to
     * both the player and the player view.
     */
    private val playerViewBinding by lazy {
        AcViewVideoPlayerBinding.inflate(layoutInflater).apply {
            playerView.player = mVideoPlayer
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView.trackSelector = defaultSelector
            playerView.setControlRf(playerControl)
        }
    }

    private val defaultSelector by lazy {
        DefaultTrackSelector(requireContext())
    }

    private val mVideoPlayer: SimpleExoPlayer by lazy {
        com.google.android.exoplayer2.SimpleExoPlayer.Builder(requireContext())
            .setTrackSelector(defaultSelector).build()
    }

    override fun initFragmentView() {
        super.initFragmentView()
        showLoading()
        partTitle.text = if (inDialog) {
            com.iflytek.ksf.component.getString(R.string.ac_video_part_dialog_title)
        } else {
            com.iflytek.ksf.component.getString(R.string.ac_video_part_title)
        }
        grammarRv.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(10f.dp2px().toInt()))
        }
        // Posting 1 makes lazyInit move the player back into the inline container.
        mBinding2.backIv.setOnClickListener {
            LiveEventBus.get("msg_key_orientation_change", Int::class.java).post(1)
        }
        if (!inDialog) {
            // Opens the practice answer screen for this lesson's course and lesson IDs, using an
            // empty VideoParams when no arguments were given, then finishes the hosting activity.
            nextTv.onClick {
                val params=mVideoParams?: VideoParams()
                QuestionRouter.openAnswer(
                    QuestionParams(
                        LogicTypes.AICoursePractice.type,
                        courseId = params.courseId,
                        lessonId = params.lessonId,
                        lessonName = mLessonTitle,
                        isFromVideo = true,
                        isNeedFinish = true,
                        handleBy = true
                    )
                )
                finishCurrentActivity()
            }
        }
        // In landscape the player shows its own menu; otherwise a bottom sheet opens with type 1
        // for speed, and the subtitle button below uses type 0.
        playerViewBinding.playerView.setSpeedClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                playerViewBinding.playerView.showSpeedChangeMenu()
            else showBottomSelectDialog(1)
        }
        playerViewBinding.playerView.setSubtitleClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                playerViewBinding.playerView.showSubtitleChangeMenu()
            else showBottomSelectDialog(0)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (playerViewBinding.playerView.parent as? ViewGroup)?.removeView(playerViewBinding.playerView)
        playerContainer.addView(playerViewBinding.playerView)
        // When success is null, the result is showError. When success is present but mVideoParams
        // is null, the inner let returns null, so the elvis operator also calls showError.
        mViewModel.grammarPointData.observe(viewLifecycleOwner) {
            it.success?.let { data ->
                mVideoParams?.let { params ->
                    playerViewBinding.playerView.createMediaSource(params).let {
                        mVideoPlayer.setMediaSource(it)
                        // Setting playWhenReady before prepare makes playback start by itself once
                        // the media is ready.
                        mVideoPlayer.playWhenReady = true
                        mVideoPlayer.prepare()
                    }
                    mAdapter.setList(data.grammarPointList)
                    showContent(mBinding.root)
                }
            } ?: showError()
        }

    }

    override fun lazyInit() {
        // 1: back to the inline player, 0: fullscreen player
        LiveEventBus.get("msg_key_orientation_change", Int::class.java).observe(this) {
            when (it) {
                1 -> {
                    playerViewBinding.playerView.run {
                        setControllerAutoShow(false)
                        setUseController(false)
                    }
                    // Clearing the fullscreen container first leaves the player view without a
                    // parent before it is added inline.
                    mBinding2.playerViewContainer.removeAllViews()
                    playerContainer.addView(playerViewBinding.playerView)
                    showContent(mBinding.root)
                }
                0 -> {
                    playerViewBinding.playerView.run {
                        setControllerAutoShow(true)
                        setUseController(true)
                    }
                    // Same order as in case 1: the player is detached from the inline container
                    // before it is added to the fullscreen one.
                    playerContainer.removeAllViews()
                    mBinding2.playerViewContainer.addView(playerViewBinding.playerView)
                    showContent(mBinding2.root)
                }
            }

        }
    }

    /**
     * 显示底部弹窗
     * [type] 0 字幕
     * [type] 1 速度
     * */
    private fun showBottomSelectDialog(type: Int) {
        with(playerViewBinding.playerView) {
            // The sheet starts from the player's current speed, current language and available
            // subtitles.
            val dialog =
                BottomSelectDialog(
                    requireContext(), type, currentSpeed,
                    currentLanguage, subtitleMap
                )
            // The callback passes both a speed and a subtitle type, and the dialog's type decides
            // which one is applied; for example, type 1 with f = 1.5 only calls setSpeed(1.5).
            dialog.itemClickListener = { f, subtitleType ->
                when (type) {
                    0 ->
                        setSubtitleLanguage(subtitleType)
                    1 ->
                        setSpeed(f)
                }
            }
            // Because the popup is destroyed on dismiss, each tap builds a new BottomSelectDialog.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(dialog).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // This only pauses playback; the media source and position stay loaded, and nothing shown
        // here sets playWhenReady back to true.
        mVideoPlayer.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // A released player cannot be used again, and the lazy property will not build a new one
        // for this fragment instance.
        mVideoPlayer.stop()
        mVideoPlayer.release()
    }

}
