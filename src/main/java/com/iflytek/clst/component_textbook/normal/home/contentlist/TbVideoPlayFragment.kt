/*
 * Plays one lesson video with ExoPlayer inside a lazily loaded fragment, moving a single shared
 * player view between a portrait layout and a fullscreen layout. The player, track selector and
 * player view are created lazily and kept for the fragment's life, while onViewCreated reattaches
 * the view to the portrait container and prepares the media source. Orientation values posted on
 * the "msg_key_orientation_change" bus key pick which layout is shown and whether the built-in
 * controller is enabled. When playback ends outside preview mode, a finished cover offers replay
 * or practice. The player stops playing in onStop and is released in onDestroy.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.iflytek.clst.component_textbook.databinding.TbFragmentVideoFullscreenBinding
import com.iflytek.clst.component_textbook.databinding.TbFragmentVideoPlayBinding
import com.iflytek.clst.component_textbook.databinding.TbViewVideoPlayerBinding
import com.iflytek.clst.question.BookAiVideo
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.widget.exoplayer.VideoParams
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

/**
 *  description :视频学习
 */
class TbVideoPlayFragment : LazyLoadFragment() {

    companion object {
        /**
         * Posted with NoneParamsMsgEvent by both practice buttons, so observers on other pages can
         * react to the practice request.
         */
        const val MSG_VOD_PRACTICE = "tv_video_practice"

        private const val VIDEO_PARAMS = "video_params"

        /**
         * Only the video is stored; the "vod_preview" flag read in initArguments is not set here,
         * so instances built this way run in non-preview mode.
         */
        fun newInstance(videoParams: BookAiVideo): TbVideoPlayFragment {
            val args = Bundle()
            args.putParcelable(VIDEO_PARAMS, videoParams)
            val fragment = TbVideoPlayFragment()
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * Both layouts are inflated once and kept; showContent shows only one of them at a time.
     */
    private val mBinding by lazy {
        TbFragmentVideoPlayBinding.inflate(layoutInflater)
    }

    private val mBinding2 by lazy {
        TbFragmentVideoFullscreenBinding.inflate(layoutInflater)
    }


    private val playerControl by lazy {
        mBinding.llContain.acPlayControl
    }


    private val playerContainer by lazy {
        mBinding.llContain.acPlayerContainer
    }

    private val nextTv by lazy {
        mBinding.nextQuestionTv
    }

    private var mVideoParams: BookAiVideo? = null
    private var isVodPreview = false

    /**
     * Built once, and this same instance is what onViewCreated registers on the player.
     */
    private val playbackStateListener: Player.EventListener =
        playbackStateListener()


    /**
     * Inflating this view also forces creation of mVideoPlayer and defaultSelector, because it
     * binds to both of them.
     */
    private val playerViewBinding by lazy {
        TbViewVideoPlayerBinding.inflate(layoutInflater).apply {
            playerView.apply {
                player = mVideoPlayer
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                trackSelector = defaultSelector
                setControlRf(playerControl as PlayerControlView)
            }
        }
    }

    private val defaultSelector by lazy {
        DefaultTrackSelector(requireContext())
    }
    /**
     * Built with the same DefaultTrackSelector instance that the player view receives, so both
     * work on one set of track choices.
     */
    private val mVideoPlayer by lazy {
        SimpleExoPlayer.Builder(requireContext()).setTrackSelector(defaultSelector).build()
    }


    override fun initArguments() {
        mVideoParams = arguments?.getParcelable(VIDEO_PARAMS)
        // If the arguments or the key are missing, the result is false.
        isVodPreview = arguments?.getBoolean("vod_preview", false) == true
    }

    override fun initFragmentView() {
        super.initFragmentView()
        // The loading state stays up until onViewCreated calls showContent.
        showLoading()
        // The fullscreen back button only posts portrait; the observer in lazyInit then moves the
        // player view back.
        mBinding2.backIv.setOnClickListener {
            LiveEventBus.get("msg_key_orientation_change", Int::class.java)
                .post(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // In preview mode the next button and cover are hidden, and the playback listener also
        // skips showing the cover.
        if (isVodPreview) {
            nextTv.visibility = View.GONE
            mBinding.finishedCover.visibility = View.GONE
            mBinding.nextQuestionTv.visibility = View.GONE
        }

        nextTv.onClick {

        }

        playerControl.subtitleLayout.visibility = View.GONE

        // dialog type 1: playback speed
        playerViewBinding.playerView.setSpeedClickListener {
            // In landscape the player view shows its own menu; in portrait a bottom dialog is used
            // instead, here with type 1 for speed.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerViewBinding.playerView.showSpeedChangeMenu()
            } else {
                showBottomSelectDialog(1)
            }
        }

        // dialog type 0: subtitle language
        playerViewBinding.playerView.setSubtitleClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerViewBinding.playerView.showSubtitleChangeMenu()
            } else {
                showBottomSelectDialog(0)
            }
        }
        //播放完成后的操作事件
        mBinding.replay.setOnClickListener {
            mBinding.finishedCover.visibility = View.GONE
            // Portrait replay calls prepare and then clicks the play button, while the fullscreen
            // replay below calls play directly.
            mVideoPlayer.prepare()
            playerControl.playBtn.performClick()
        }
        mBinding.practice.setOnClickListener {
            mBinding.finishedCover.visibility = View.GONE
            LiveEventBus.get(MSG_VOD_PRACTICE, NoneParamsMsgEvent::class.java)
                .post(NoneParamsMsgEvent)
        }

        mBinding2.replay.setOnClickListener {
            mBinding2.finishedCover.visibility = View.GONE
            mVideoPlayer.play()
        }
        mBinding2.practice.setOnClickListener {
            mBinding2.finishedCover.visibility = View.GONE
            LiveEventBus.get(MSG_VOD_PRACTICE, NoneParamsMsgEvent::class.java)
                .post(NoneParamsMsgEvent)
            // Practice from fullscreen also posts portrait, so the layout switches back before the
            // practice page reacts.
            LiveEventBus.get("msg_key_orientation_change", Int::class.java)
                .post(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    private fun playbackStateListener() = object : Player.EventListener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // Only the portrait cover is made visible, and posting portrait switches the
                    // layout back so that this cover is the one on screen.
                    if (!isVodPreview) {
                        mBinding.finishedCover.visibility = View.VISIBLE
                        LiveEventBus.get("msg_key_orientation_change", Int::class.java)
                            .post(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A pause request from another page is observed with viewLifecycleOwner, so the observer
        // ends when the view is destroyed.
        LiveEventBus.get(":EbookFragment_pause_vod", NoneParamsMsgEvent::class.java).observe(viewLifecycleOwner) {
            if (mVideoPlayer.isPlaying) {
                mVideoPlayer.pause()
            }
        }

        // A view created again (the page paged back) reuses the player view, still in its old container.
        (playerViewBinding.playerView.parent as? ViewGroup)?.removeView(playerViewBinding.playerView)
        // The player view always goes into the portrait container here, whatever the current
        // orientation.
        playerContainer.addView(playerViewBinding.playerView)

        // With no video, or a null URL, an empty string is passed as the source URL.
        val source = playerViewBinding.playerView.createMediaSource(
            VideoParams(
                mVideoParams?.video_url ?: ""
            )
        )

        mVideoPlayer.apply {
            addListener(playbackStateListener)
            setMediaSource(source)
            // playWhenReady set before prepare makes playback start as soon as enough media is
            // buffered.
            playWhenReady = true
            prepare()
        }
        showContent(mBinding.root)


    }

    override fun lazyInit() {
        // Bound to the fragment's lifecycle rather than the view's; values other than the portrait
        // and landscape constants are ignored. Each branch clears the other container first,
        // because a view with a parent cannot be added to another group.
        LiveEventBus.get("msg_key_orientation_change", Int::class.java).observe(this) {
            if (it == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                playerViewBinding.playerView.also { playerView ->
                    playerView.controllerAutoShow = false
                    playerView.useController = false
                }
                mBinding2.playerViewContainer.removeAllViews()
                playerContainer.addView(playerViewBinding.playerView)
                showContent(mBinding.root)
            } else if (it == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                playerViewBinding.playerView.also { playerView ->
                    playerView.controllerAutoShow = true
                    playerView.useController = true
                }
                playerContainer.removeAllViews()
                mBinding2.playerViewContainer.addView(playerViewBinding.playerView)
                showContent(mBinding2.root)
            }
        }
    }


    /**
     * Type 0 changes the subtitle language and type 1 changes the speed. The dialog gets the
     * current speed, language and subtitle map, and its callback applies only the value that
     * matches the type.
     */
    private fun showBottomSelectDialog(type: Int) {
        val dialog = BottomSelectDialog(
            requireContext(),
            type,
            playerViewBinding.playerView.currentSpeed,
            playerViewBinding.playerView.currentLanguage,
            playerViewBinding.playerView.subtitleMap
        ).apply {
            itemClickListener = { speed, language ->
                if (type == 0) {
                    playerViewBinding.playerView.setSubtitleLanguage(language)
                } else if (type == 1) {
                    playerViewBinding.playerView.setSpeed(speed)
                }
            }
        }
        dialog.let {
            // isDestroyOnDismiss(true) discards the popup on close, so each tap builds a new
            // dialog.
            XPopup.Builder(playerViewBinding.playerView.context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(it)
                .show()
        }

    }

    override fun onStop() {
        super.onStop()
        (mVideoPlayer as Player).playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop and then release free the player's resources; after release the instance cannot be
        // used again.
        mVideoPlayer.stop()
        mVideoPlayer.release()
    }

}
