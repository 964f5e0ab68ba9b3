/*
 * Shows one culture video page. It reads a type code and a video id from the launching intent,
 * observes the matching detail stream on the view model, and then posts the id. When the detail
 * arrives it fills the title, play count, source, related suggestions and an optional
 * read/explain/write panel, then configures the player and starts playback. Praise state sits in
 * an observable flag that redraws the like icon, and the ticket from a successful praise is kept
 * so the praise can be cancelled. Lifecycle, fullscreen and back events go to whichever player
 * window is current and to one shared orientation helper.
 */
package com.iflytek.clst.component_culture.common.play

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_culture.R
import com.iflytek.clst.component_culture.common.CultureCommonViewModel
import com.iflytek.clst.component_culture.databinding.CuActivityCultureCommonPlayBinding
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.parseHtml
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import kotlin.properties.Delegates
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class CultureCommonPlayActivity : BaseActivity() {

    companion object {
        private const val TAG = "CultureCommonPlayActivity"
        private const val VIDEO_ID = "video_id"

        /**
         * The type extra selects which detail stream initData observes, and the id names the
         * video; initParams reads both back under the same keys.
         */
        fun startActivity(activity: Activity, type: Int, videoId: String) {
            val intent = Intent(activity, CultureCommonPlayActivity::class.java).apply {
                putExtra("type", type)
                putExtra(VIDEO_ID, videoId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Defaults to 0 when the extra is missing, which falls into the else branch in initData and
     * observes classicalDetail.
     */
    private var mType = 0
    private var mVideoId = ""

    // 点赞
    private var isPraised by Delegates.observable(false) { _, _, newValue ->
        setPraiseView(newValue)
    }

    /**
     * Inflated on first access, so every view reference in this activity goes through one layout
     * instance.
     */
    internal val mBinding: CuActivityCultureCommonPlayBinding by lazy {
        CuActivityCultureCommonPlayBinding.inflate(layoutInflater)
    }

    /**
     * Set from a successful praise result and cleared on a successful cancel; cancelPraise sends
     * nothing while this is blank.
     */
    internal var mTicket = ""

    private val mViewModel: CultureCommonViewModel by viewModels()

    private val mAdapter = RelatedSuggestionAdapter()

    // 全屏播放相关
    private val orientationUtils: OrientationUtils by lazy {
        OrientationUtils(this, mBinding.playerView)
    }
    /**
     * Becomes true only in onPrepared, and it gates both the configuration forwarding and the
     * player release in onDestroy.
     */
    private var isPlay = false
    private var isPause = false

    /**
     * Tracks whether the content panel is expanded; only expandOrCollapseContent flips it.
     */
    private var isExpand = false

    // 当前选中的模式：读、讲、写
    private var isInReadMode = false
    private var isInExplainMode = false
    private var isInWriteMode = false

    /**
     * Mirrors the list handed to the adapter, so a clicked position maps to the same entity that
     * is shown.
     */
    private val mDataList = arrayListOf<CrosswiseCoverContentEntity>()

    /**
     * Runs from the observable delegate on every assignment to isPraised, even when the value is
     * unchanged.
     */
    private fun setPraiseView(praised: Boolean) {
        mBinding.likeActionIv.setImageResource(
            if (praised) R.drawable.cu_ic_like_blue else R.drawable.cu_ic_like_grey
        )
    }

    override fun initParams() {
        super.initParams()
        mType = intent.getIntExtra("type", 0)
        // A missing id becomes an empty string instead of null.
        mVideoId = intent.getStringExtra(VIDEO_ID) ?: ""
    }

    override fun initView() {
        // The loading state stays until the detail observer calls showContent or showError.
        showLoading()
        ImmersionBar.with(this).titleBar(mBinding.spaceView)
            .statusBarColor(R.color.common_black)
            .init()

        mBinding.playerView.backButton.setOnClickListener {
            finishCurrent()
        }
        mBinding.likeActionIv.setOnClickListener(ClickProxy {
            praiseAction()
        })

        mBinding.relatedSuggestionRv.apply {
            adapter = mAdapter
            itemAnimator = null
            layoutManager =
                LinearLayoutManager(this@CultureCommonPlayActivity, LinearLayoutManager.VERTICAL, false)
            // With nested scrolling off, the list moves with its scrolling parent instead of
            // scrolling by itself.
            this.isNestedScrollingEnabled = false
            addItemDecoration(SpaceVerticalDecoration(dp2pxInt(20f)))
        }
        // Opens a new instance of this page with the same type and the suggestion's mark as its
        // id, then finishes this one so pages do not pile up; getOrNull ignores positions that are
        // out of range.
        mAdapter.setOnItemClickListener { _, _, position ->
            mDataList.getOrNull(position)?.let {
                Companion.startActivity(this@CultureCommonPlayActivity, mType, it.mark)
                finishCurrent()
            }
        }

        initPlayer()
    }

    /**
     * The choice depends on isPraised, which only flips when the view model reports a successful
     * praise or cancel.
     */
    private fun praiseAction() {
        if (!isPraised) {
            praise()
        } else {
            cancelPraise()
        }
    }

    private fun praise() {
        // The request is made by writing praiseVideoId, and only after login; the outcome arrives
        // through the praiseResult observer in initData.
        withLogin {
            mViewModel.praiseVideoId.value = mVideoId
        }
    }

    private fun cancelPraise() {
        // Cancelling needs the ticket from an earlier praise; without one, the tap does nothing.
        if (mTicket.isBlank().not()) {
            mViewModel.cancelPraise(mVideoId, mTicket)
        }
    }

    private fun sendPlayCount() {
        // Called from onPrepared; the updated count comes back through videoPlayCount and display.
        mViewModel.playVideoId.value = mVideoId
    }

    private fun initPlayer() {
        // Rotation stays off until onPrepared enables it from isRotateWithSystem, so the screen
        // does not turn before the video is ready.
        orientationUtils.isEnable = false

        mBinding.playerView.fullscreenButton.setOnClickListener {
            // 监听点击触发旋转
            orientationUtils.resolveByClick()
            mBinding.playerView.startWindowFullscreen(this@CultureCommonPlayActivity, false, true)
        }
        mBinding.playerView.setEnlargeImageRes(R.drawable.cu_bg_video_fullscreen)
    }

    override fun initData() {
        // 文字诵读 or 古诗 or 文言文 ...
        val detailLiveData = when (mType) {
            // Example: type 2 observes poetryDetail, and an unknown type such as 0 observes
            // classicalDetail, the same as type 10.
            10 -> {
                mViewModel.classicalDetail
            }
            20 -> {
                mViewModel.normalDetail
            }
            2 -> {
                mViewModel.poetryDetail
            }
            30 -> {
                mViewModel.traditionalDetail
            }
            5 -> {
                mViewModel.calligraphyDetail
            }
            3 -> {
                mViewModel.idiomDetail
            }
            else -> {
                mViewModel.classicalDetail
            }
        }
        // A result without success data shows the error state instead of the page content.
        detailLiveData.observe(this) {
            it.success?.let { data ->
                initDetailView(data)
            } ?: kotlin.run {
                showError()
            }
        }
        // The ticket is stored before isPraised is set, and setting the flag redraws the icon.
        mViewModel.praiseResult.observe(this) { result ->
            result.success {
                mTicket = it.ticket
                isPraised = true
            }
        }
        mViewModel.cancelPraiseResult.observe(this) { result ->
            result.success {
                isPraised = false
                mTicket = ""
            }
        }
        mViewModel.videoPlayCount.observe(this) { result ->
            result.success { display(it) }
        }

        // The id is written only after every observer above is registered.
        mViewModel.videoId.value = mVideoId
    }

    /**
     * The steps run in this order: the player is configured with the video URL by configVideoData
     * before startPlayLogic is called.
     */
    private fun initDetailView(successData: VideoDetailEntity) {
        mBinding.headTitle.text = successData.title
        display(successData.playCount)

        // 赋值关联数据
        mDataList.clear()
        // The list is copied into mDataList so the item click handler indexes the same entries the
        // adapter holds.
        mDataList.addAll(successData.suggestions)
        mAdapter.setList(mDataList)

        // 来源
        if (!successData.source.isNullOrBlank()) {
            // The source line is set only when the source is non-blank; otherwise sourceTv keeps
            // its layout text.
            val sourceText =
                com.iflytek.ksf.component.getString(R.string.cu_source_with_colon) + successData.source
            mBinding.sourceTv.text = sourceText
        }
        // The part is optional; without it, the content panel and the mode row keep their layout
        // visibility and get no handlers.
        successData.part?.let {
            initPartFlow(it, successData.title)
        }
        configVideoData(successData)
        showContent(mBinding.root)
        // 开始播放
        mBinding.playerView.startPlayLogic()
    }

    /**
     * Example: a count of 128 shows "128" followed by the cu_play_count_tail string.
     */
    internal fun display(count: Int) {
        mBinding.playCountTv.text =
            "${count}${com.iflytek.ksf.component.getString(R.string.cu_play_count_tail)}"
    }

    private fun initPartFlow(partData: VideoDetailEntity.Part, title: String) {
        mBinding.videoContentRoot.visibility = View.VISIBLE
        if (partData.readContent.contains("<p>")) {
            mBinding.videoContentTv.text = partData.readContent.replace("\n", "").parseHtml()
        } else {
            mBinding.videoContentTv.text = partData.readContent
                .replace("<span>", "　　")
                .replace("</span>", "")
        }
        mBinding.videoContentTitle.text = title
        mBinding.ecIv.setOnClickListener {
            expandOrCollapseContent()
        }
        // measure
        mBinding.videoContentTv.post {
            // This runs in a post, after layout, so the natural height can be read. The box is
            // then fixed at 230dp and the arrow shows only if the content was taller. A 300dp text
            // is clipped and gets the arrow; a 200dp text gets a 230dp box and no arrow.
            val currentHeight = mBinding.videoContentRoot.height
            LogFactory.i(TAG, "currentHeight" + currentHeight)
            val params = mBinding.videoContentRoot.layoutParams as ConstraintLayout.LayoutParams
            params.height = dp2pxInt(230f)
            mBinding.videoContentRoot.layoutParams = params
            mBinding.ecIv.visibility = if (currentHeight > dp2pxInt(230f)) View.VISIBLE else View.GONE
            mBinding.videoContentRoot.setBackgroundResource(R.drawable.cu_bg_video_content)
        }

        mBinding.partFlow.visibility = View.VISIBLE
        // 设置选中状态
        mBinding.readFrame.select()
        isInReadMode = true
        // A tap on the mode already active is ignored. Otherwise, after login, all highlights are
        // cleared, this one is selected, the flags are reset and the video is switched. With a
        // blank URL the highlight moves but the current video keeps playing.
        mBinding.readFrame.setClick {
            if (!isInReadMode) {
                withLogin {
                    clearAllBg()
                    mBinding.readFrame.select()
                    setPartFlag(readFlag = true, explainFlag = false, writeFlag = false)
                    setUpVideo(partData.readVideoUrl)
                }
            }
        }
        mBinding.writeFrame.setClick {
            if (!isInWriteMode) {
                withLogin {
                    clearAllBg()
                    mBinding.writeFrame.select()
                    setPartFlag(readFlag = false, explainFlag = false, writeFlag = true)
                    setUpVideo(partData.writeVideoUrl)
                }
            }
        }
        mBinding.explainFrame.setClick {
            if (!isInExplainMode) {
                withLogin {
                    clearAllBg()
                    mBinding.explainFrame.select()
                    setPartFlag(readFlag = false, explainFlag = true, writeFlag = false)
                    setUpVideo(partData.explainVideoUrl)
                }
            }
        }
    }

    /**
     * Flips the flag, swaps the arrow between down and up, and lets change apply the new height.
     */
    private fun expandOrCollapseContent() {
        // true 为展开 false 为收起
        if (isExpand) {
            isExpand = false
            mBinding.ecIv.setImageResource(R.drawable.cu_ic_baseline_keyboard_arrow_down_24)
        } else {
            isExpand = true
            mBinding.ecIv.setImageResource(R.drawable.cu_ic_baseline_keyboard_arrow_up_24)
        }

        change(isExpand)
    }

    /**
     * 自适应高度
     * @param expand true 展开 false 收起
     */
    private fun change(expand: Boolean) {
        // Expanding sets both views to wrap content and lifts the line limit. Collapsing restores
        // the 230dp box and a zero text height, and leaves maxLines and ellipsize as they were set
        // on expand.
        val params = mBinding.videoContentRoot.layoutParams as ConstraintLayout.LayoutParams
        val paramsTv = mBinding.videoContentTv.layoutParams as LinearLayout.LayoutParams
        if (expand) {
            // 根据内容自适应高度
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            paramsTv.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mBinding.videoContentTv.maxLines = Int.MAX_VALUE
            mBinding.videoContentTv.ellipsize = null
        } else {
            params.height = dp2pxInt(230f)
            paramsTv.height = 0
        }
        mBinding.videoContentRoot.layoutParams = params
        mBinding.videoContentTv.layoutParams = paramsTv
    }

    /**
     * Callers pass exactly one true flag, so each mode handler treats its own flag as "already
     * showing".
     */
    internal fun setPartFlag(readFlag: Boolean, explainFlag: Boolean, writeFlag: Boolean) {
        isInReadMode = readFlag
        isInExplainMode = explainFlag
        isInWriteMode = writeFlag
    }

    internal fun clearAllBg() {
        mBinding.readFrame.clear()
        mBinding.writeFrame.clear()
        mBinding.explainFrame.clear()
    }

    internal fun setUpVideo(url: String) {
        if (url.isBlank().not()) {
            mBinding.playerView.setUp(url, true, "")
            mBinding.playerView.startPlayLogic()
        }
    }

    /**
     * 封视频数据
     */
    private fun configVideoData(successData: VideoDetailEntity) {
        // 视频变化配置
        val imageView = ImageView(this)
        // This image is passed to the builder as the cover thumbnail, and its picture is loaded
        // from successData.cover.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        loadImageWithUrl(this@CultureCommonPlayActivity, successData.cover, imageView)
        // The builder's options and callbacks are applied to playerView by build. Each time
        // onPrepared fires, it enables rotation per the system setting, marks playback as started
        // and reports a play.
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setThumbImageView(imageView) // 封面
            .setIsTouchWiget(true) // 设置手势操作
            .setRotateViewAuto(false) // 设置自动根据系统设置方向旋转
            .setLockLand(false) // 是否锁定横屏全屏
            .setAutoFullWithSize(false) // 超过指定高宽按全屏方式展示
            .setShowFullAnimation(false) // 全屏动画离开效果
            .setNeedLockFull(true) // 横屏时 屏幕锁定按钮
            .setUrl(successData.videoUrl).setCacheWithPlay(true) // 是否开启播放中缓存
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    // 全屏转向相关具体配置
                    orientationUtils.isEnable = mBinding.playerView.isRotateWithSystem()
                    isPlay = true
                    sendPlayCount()
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    // 退出全屏播放器显示响应
                    orientationUtils.backToProtVideo()
                }
            }).build(mBinding.playerView)
        // Selects Exo2PlayerManager in the library's global player factory. It runs before
        // initDetailView calls startPlayLogic.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }

    /**
     * Returns the fullscreen window player when one exists, so pause, resume and release reach the
     * player that is on screen.
     */
    private fun getCurPlay(): GSYVideoPlayer {
        return if (mBinding.playerView.fullWindowPlayer != null) {
            mBinding.playerView.fullWindowPlayer
        } else mBinding.playerView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded only after playback has started and while the page is not paused.
        if (isPlay && !isPause) {
            mBinding.playerView.onConfigurationChanged(
                this, newConfig, orientationUtils, true, true
            )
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
        // Only a player that reached onPrepared is released; the orientation listener is released
        // in every case.
        if (isPlay) {
            getCurPlay().release()
        }
        orientationUtils.releaseListener()
    }

    /**
     * Portrait is restored first. If backFromWindowFull leaves the fullscreen window, the back
     * press is consumed and the page stays open.
     */
    override fun onBackPressed() {
        orientationUtils.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * These overrides of BaseActivity hooks keep the screen on during playback and hide the top
     * bar; spaceView serves as the title bar through ImmersionBar.
     */
    override fun keepScreenOn() = true

    override fun showTopBar(): Boolean = false

}
