/*
 * Plays one video full-page from the URL, cover, title and description passed as intent extras,
 * using the GSY player with the Exo2 manager. initView builds the VideoInfo, sets up the immersive
 * bar, wires the player's buttons, then configures the player and starts playback. The isPlay and
 * isPause flags are set by the player callback and the lifecycle methods, and they decide whether
 * configuration changes are forwarded and whether the player is released. getCurPlay sends
 * lifecycle calls to the fullscreen player while one exists.
 */
package com.iflytek.clst.component_culture.common.ai_video

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_culture.R
import com.iflytek.clst.component_culture.databinding.CuActivityAiVideoPlayBinding
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.utils.loadImageWithUrl
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class CultureAiVideoPlayActivity : BaseActivity() {

    /**
     * Intent extra keys. A missing extra becomes an empty string in initView.
     */
    companion object {
        private const val VIDEO_URL = "video_url"

        private const val COVER_URL = "cover_url"

        private const val TITLE = "video_title"

        private const val DESC = "video_desc"
    }

    private val mBinding by lazy { CuActivityAiVideoPlayBinding.inflate(layoutInflater) }

    /** 旋转工具类 */
    private val orientationUtils by lazy {
        // Created on first access in initPlayer and bound to playerView. The same instance handles
        // the fullscreen, back and configuration paths.
        OrientationUtils(this, mBinding.playerView)
    }

    /**
     * Set to true only in onPrepared. Before the first load, onConfigurationChanged does nothing
     * and onDestroy skips release.
     */
    private var isPlay = false

    /**
     * True between onPause and onResume, so rotations while paused are not passed to the player.
     */
    private var isPause = false

    override fun initView() {
        val videoInfo = VideoInfo(
            videoUrl = intent.getStringExtra(VIDEO_URL) ?: "",
            coverUrl = intent.getStringExtra(COVER_URL) ?: "",
            title = intent.getStringExtra(TITLE) ?: "",
            desc = intent.getStringExtra(DESC) ?: ""
        )
        ImmersionBar.with(this)
            .titleBar(mBinding.spaceView)
            .statusBarColor(R.color.common_black)
            .init()

        mBinding.playerView.backButton.setOnClickListener { finishCurrent() }

        initPlayer()

        initDetailView(videoInfo)
    }

    private fun initPlayer() {
        // 竖屏不需要点击旋转自动旋转
        orientationUtils.isEnable = false

        // Rotation sensing stays off until onPrepared. A tap rotates through orientationUtils
        // first, then opens the fullscreen window.
        mBinding.playerView.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
            mBinding.playerView.startWindowFullscreen(this, false, true)
        }

        mBinding.playerView.setEnlargeImageRes(R.drawable.cu_bg_video_fullscreen)
    }

    private fun initDetailView(videoInfo: VideoInfo) {
        mBinding.headTitle.apply {
            text = videoInfo.title
            visibility = View.GONE
        }

        // 初始化页面数据 && 视频
        configVideoData(videoInfo)

        showContent(mBinding.root)
        // Playback starts only after configVideoData has built the player options and registered
        // the Exo2 manager, and after the content view is shown.
        mBinding.playerView.startPlayLogic()
    }

    private fun setUpVideo(url: String) {
        if (url.isNotBlank()) {
            mBinding.playerView.setUp(url, true, "")
            mBinding.playerView.startPlayLogic()
        }
    }

    private fun configVideoData(videoInfo: VideoInfo) {
        val imageView = ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The cover loads into a standalone ImageView, which becomes the player's thumbnail.
        loadImageWithUrl(videoInfo.coverUrl, imageView)

        // 配置视频
        GSYVideoOptionBuilder()
            // 配置封面图片
            .setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(videoInfo.videoUrl)
            .setCacheWithPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                /** 视频首次加载时调用 */
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    // Auto-rotation follows the player's system-rotation setting, but only once
                    // the video is ready.
                    orientationUtils.isEnable = mBinding.playerView.isRotateWithSystem
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    // Leaving fullscreen returns the orientation to portrait.
                    orientationUtils.backToProtVideo()
                }
            }).build(mBinding.playerView)
        // This static factory setting is made after build but before startPlayLogic runs in
        // initDetailView.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }

    private fun getCurPlay(): GSYVideoPlayer {
        // While in fullscreen, a separate fullWindowPlayer exists, so pause, resume and release
        // must go to it rather than to the inline view.
        return if (mBinding.playerView.fullWindowPlayer != null) {
            mBinding.playerView.fullWindowPlayer
        } else {
            mBinding.playerView
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded only after the first prepare and while not paused.
        if (isPlay && !isPause) {
            mBinding.playerView.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onPause() {
        getCurPlay().onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        getCurPlay().onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release happens only if the video ever prepared. The orientation listener is released
        // either way.
        if (isPlay) {
            getCurPlay().release()
        }
        orientationUtils.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        orientationUtils.backToProtVideo()
        // backToProtVideo runs first. If the manager closes a fullscreen window, the press is
        // consumed; otherwise the activity finishes normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * BaseActivity hooks keep the screen awake and hide the default top bar, leaving the player's
     * back button as the visible way out.
     */
    override fun keepScreenOn(): Boolean = true

    override fun showTopBar(): Boolean = false
}
