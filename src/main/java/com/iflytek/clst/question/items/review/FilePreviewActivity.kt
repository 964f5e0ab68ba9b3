/*
 * Shows a preview of one file passed in by intent extras and lets the user download it and then
 * open it. onCreate turns the "url" extra into a FileFormat and picks one preview: a routed video
 * fragment, an inline audio player, a WebView page, or an "unsupported" placeholder. It also
 * builds a DownloadTask into the external cache's download folder, and the task's status decides
 * whether the bottom button reads download or open. The reviewFile and mDownloadTask fields are
 * the shared state between these steps. Orientation messages on the "msg_key_orientation_change"
 * event-bus key switch fullscreen on and off, and both back and toolbar home ask before leaving
 * while a download is still pending or running.
 */
package com.iflytek.clst.question.items.review

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.utils.MDUtil
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.question.BookAiVideo
import com.iflytek.clst.question.FileFormat
import com.iflytek.clst.question.R
import com.iflytek.clst.question.databinding.QuLayoutFilePreviewBinding
import com.iflytek.clst.question.databinding.QuLayoutReviewAudioBinding
import com.iflytek.clst.question.getAsFileFormat
import com.iflytek.library_business.extensions.hideSystemUI
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.therouter.TheRouter
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The suppression covers the deprecated calls used below: systemUiVisibility, activeNetworkInfo,
 * getColor(int) and onBackPressed.
 */
@Suppress("DEPRECATION")
open class FilePreviewActivity : AppCompatActivity() {
    /**
     * The binding is created on first access. setContentView(binding.root) in onCreate is that
     * first access, so every later use works on the views that are actually shown.
     */
    val binding by lazy {
        QuLayoutFilePreviewBinding.inflate(layoutInflater)
    }

    /**
     * Stays null when the "url" extra is missing or cannot be parsed. In that case onCreate builds
     * no preview and no download button, even when isReady is true.
     */
    private var reviewFile: FileFormat? = null
    /**
     * Set only by checkDownloadStatus. setToOpen and beforeFinish read it, and while it is null
     * beforeFinish just finishes.
     */
    private var mDownloadTask: DownloadTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudioPlayManager.attach(this)
        ImmersionBar.with(this).navigationBarColor(com.iflytek.library_business.R.color.base_theme_color).init()
        setContentView(binding.root)

        reviewFile = intent.getStringExtra("url")?.getAsFileFormat()

        ImmersionBar.with(this).titleBar(binding.toolBar).init()
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When isReady is false the activity goes straight to the illegal-content state, so
        // nothing is previewed and the download button is shown disabled.
        val isReady = intent.getBooleanExtra("isReady", false)
        val isOldRes = intent.getBooleanExtra("isOldRes", false)
        val title = intent.getStringExtra("fileName")
        if (isReady) {
            reviewFile?.run {
                // The "fileName" extra wins as the title. If it is missing or "", the parsed
                // file's own fileName is used instead.
                binding.toolBar.title = if (TextUtils.isEmpty(title)) this.fileName else title
                preview(this, isOldRes = isOldRes)
                // 检查下载状态并设置下载相关ui和事件
                checkDownloadStatus(this)
            }

            // 屏幕方向的监听
            LiveEventBus.get("msg_key_orientation_change", Int::class.java).observe(this) {
                // Any posted value becomes the requested orientation. Only portrait and landscape
                // values also change the layout.
                requestedOrientation = it
                if (it == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    reverseFullScreen()
                } else if (it == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    fullScreen()
                }
            }
        } else {
            fileContentIllegal()
        }
    }

    private fun checkDownloadStatus(ff: FileFormat) {
        // The file is saved as <externalCacheDir>/download/<fileName>, so the same file name
        // always maps to the same path. Because setPassIfAlreadyCompleted(false) is set,
        // enqueueing again downloads again even when a finished file already exists.
        val mTask = DownloadTask.Builder(
            ff.uri,
            File(
                "${externalCacheDir?.absolutePath}${File.separator}download${File.separator}"
            )
        )
            .setFilename(ff.fileName)
            .setMinIntervalMillisCallbackProcess(30) // 回调间隔时间
            .setPassIfAlreadyCompleted(false)
            .build()
        mDownloadTask = mTask
        // 查询下载状态
        mTask?.run {
            // Only COMPLETED leads to the open button. Every other status, including one left from
            // an earlier unfinished run, shows the download button.
            val status = StatusUtil.getStatus(this)
            if (status == StatusUtil.Status.COMPLETED) {
                setToOpen()
            } else {
                setToDownload(this)
            }
        }
    }


    // 退出全屏，恢复工具栏和下载按钮
    protected open fun reverseFullScreen() {
        // Undoes fullScreen: the toolbar, the download button and the light background come back,
        // and the title bar is set up again with fullscreen off.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        binding.downloadButton.visibility = View.VISIBLE
        binding.toolBar.visibility = View.VISIBLE
        binding.root.setBackgroundColor(Color.parseColor("#F6F7FC"))
        ImmersionBar.with(this).titleBar(binding.toolBar).fullScreen(false).init()
    }

    // 切换为全屏；hideAll 为 true 时同时隐藏系统导航栏
    protected open fun fullScreen(hideAll: Boolean = false) {
        binding.root.setBackgroundColor(Color.BLACK)
        // With hideAll true, the system UI and the download button are hidden but the toolbar is
        // left as it is. The orientation listener calls the default form, which hides the toolbar
        // instead.
        if (hideAll) {
            hideSystemUI(this)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            binding.downloadButton.visibility = View.GONE
        } else {
            binding.toolBar.visibility = View.GONE
            binding.downloadButton.visibility = View.GONE
            ImmersionBar.with(this).titleBar(binding.toolBar).fullScreen(true).init()
        }
    }

    /**
     * Checks run in order: illegal content, then local preview, then WebView, then unsupported.
     * The local branch acts only on the Video and Audio subtypes. onCreate never passes
     * illegalContent, so it stays false there.
     */
    private fun preview(reviewFile: FileFormat, illegalContent: Boolean = false, isOldRes: Boolean = false) {
        if (illegalContent) { // 若是文件内容非法/不合法,不支持预览和下载
            fileContentIllegal()
            return
        }
        if (reviewFile.supportLocalPreview()) {
            if (reviewFile is FileFormat.Video) {
                previewVod(reviewFile)
            } else if (reviewFile is FileFormat.Audio) {
                previewAudio(reviewFile)
            }
        } else if (reviewFile.supportWebViewPreview()) {
            Logger.d("FilePreviewActivity", "previewOnWebView")
            previewOnWebView(reviewFile, isOldRes)
        } else {
            previewUnSupported()
        }
    }

    // 若文件内容非法/不合法、不支持预览和下载,执行此方法
    private fun fileContentIllegal() {
        binding.progressLayout.visibility = View.GONE
        // A ViewStub can be inflated only once; a second inflate throws IllegalStateException.
        // Each stub here is inflated in just one branch per creation.
        binding.illegalContentStub.inflate()
        binding.downloadButton.visibility = View.VISIBLE
        binding.downloadButton.text = "暂时不支持下载"
        binding.downloadButton.setTextColor(Color.parseColor("#999999"))
        binding.downloadButton.isEnabled = false
    }

    private fun previewUnSupported() {
        binding.noneSupportFormatStub.inflate()
    }

    private fun previewOnWebView(reviewFile: FileFormat, isOldRes: Boolean = false) {
        // The stub is replaced by its layout, and the WebView is looked up inside the inflated
        // view.
        val inflate = binding.webviewStub.inflate()
        val webView = inflate.findViewById<WebView>(R.id.web_view)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalFadingEdgeEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        // 100 sets the initial zoom to 100 percent. Together with the built-in zoom settings
        // below, the user can pinch-zoom without on-screen buttons.
        webView.setInitialScale(100)

        // 在Webview进行页面跳转，要保证 WebView 不把url交给系统处理（页面还是在 WebView 中打开）
        webView.webViewClient = object : WebViewClient() {}

        webView.settings.javaScriptEnabled = true//支持js
        webView.settings.domStorageEnabled = true//设置适应Html5
        webView.settings.builtInZoomControls = true //设置显示缩放按钮
        webView.settings.displayZoomControls = false //设置是否需要自带的缩放工具

        // With isOldRes set, the WebOffice path is skipped and the file's raw uri is loaded
        // directly.
        if (isOldRes) {
            webView.loadUrl(reviewFile.uri)
            return
        }

        if (reviewFile.supportWebOfficePreview()) {
            loadByWebOfficeUrl(webView)
        } else {
            webView.loadUrl(reviewFile.uri)
        }
    }


    /**
     * 通过 WebOffice 预览地址加载文件
     */
    private fun loadByWebOfficeUrl(webView: WebView) {
        // The coroutine is tied to the activity lifecycle. Missing extras fall back to "". The
        // loading block runs on the IO dispatcher, and any exception is only logged, which leaves
        // the WebView blank.
        lifecycleScope.launch {
            try {
                val resourceId = intent.getStringExtra("resourceId") ?: ""
                val bizId = intent.getStringExtra("bizId") ?: ""
                val fileExtension = intent.getStringExtra("fileExtension") ?: ""
                withContext(Dispatchers.IO) {
                    loadWebOfficeUrlBlock(resourceId, bizId, fileExtension, webView)
                }
            } catch (e: Exception) {
                Logger.d("FilePreviewActivity", e.message.toString())
            }
        }
    }

    private fun previewAudio(reviewFile: FileFormat.Audio) {
        val inflate = binding.audioStub.inflate()
        val audBinding = QuLayoutReviewAudioBinding.bind(inflate)
        previewAudioInStub(audBinding, reviewFile)
    }

    private fun previewAudioInStub(audBinding: QuLayoutReviewAudioBinding, reviewFile: FileFormat.Audio) {
        // The async audio setup block is launched first. The click, seek and observer wiring below
        // is done synchronously, before that block runs.
        lifecycleScope.launch {
            previewAudioInStubBlock(audBinding, this@FilePreviewActivity, reviewFile)
        }

        val url = reviewFile.url
        // Pressing either play button stops playback when this url is the one playing; otherwise
        // it starts the file's url.
        fun toggle(url: String, reviewFile: FileFormat.Audio) {
            if (AudioPlayManager.isPlaying(url)) {
                AudioPlayManager.end()
            } else {
                AudioPlayManager.start(reviewFile.url, reviewFile.url)
            }
        }

        audBinding.playBtnSmall.setOnClickListener {
            toggle(url, reviewFile)
        }
        audBinding.playBtn.setOnClickListener {
            toggle(url, reviewFile)
        }

        audBinding.audioProgressBar.setOnSeekBarChangeListener(AudioSeekBarListener())

        // prog is a percentage from 0 to 100. For example, a duration of 200000 ms and prog 25
        // give 200000 * 25 / 100 = 50000 ms, shown as "00:50". Multiplying before dividing keeps
        // the Long arithmetic from dropping to zero.
        AudioPlayManager.getProgressData().observe(this) { prog ->
            // prog is the percent played.
            val time = (AudioPlayManager.duration.toLong() * prog / 100).millsToTimeline()
            audBinding.audioProgressBar.progress = prog
            audBinding.timelinePlayed.text = time
        }

        // The animation spins the record view a full turn around its own centre.
        val mLoadAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        mLoadAnimation.also {
            it.interpolator = LinearInterpolator()
            it.duration = 2_000L
            it.repeatCount = Animation.INFINITE
            it.fillAfter = true
            // 动画延迟 10 毫秒开始
            it.startOffset = 10
            // The animation is attached to the view here, and the same instance is handed to the
            // state observer below.
            audBinding.recordView.animation = it
        }
        AudioPlayManager.getState()
            .observe(this, PreviewAudioStateObserver(audBinding, mLoadAnimation))
    }

    private fun previewVod(reviewFile: FileFormat.Video) {
        // The stub's id also serves as the fragment container for the add below.
        val stub = binding.vodStub
        stub.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().apply {
            val args = Bundle().apply {
                putParcelable(
                    "video_params", BookAiVideo(
                        reviewFile.fileName,
                        reviewFile.uri
                    )
                )
                putBoolean("vod_preview", true)
            }
            // The fragment comes from the router path. If no fragment is found, an
            // IllegalStateException is thrown from onCreate. commitNow attaches the fragment
            // synchronously.
            val fragment = TheRouter.build("/homework_f/vod_player").createFragment<Fragment>()
                ?.also { it.arguments = args }
                ?: throw IllegalStateException("Not Find Fragment")
            add(R.id.vod_stub, fragment).commitNow()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // In landscape, back does not leave. It posts portrait on the event bus, and the onCreate
        // observer rotates and leaves fullscreen. Returning true consumes the key.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            LiveEventBus.get("msg_key_orientation_change", Int::class.java)
                .post(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toolbar home goes through the same download check as back.
        if (item.itemId == android.R.id.home) {
            beforeFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the enabled download state. Each call replaces the click listener, so the button
     * always starts the task it was given.
     */
    fun setToDownload(mTask: DownloadTask) {
        binding.downloadButton.apply {
            visibility = View.VISIBLE
            setTextColor(resources.getColor(R.color.qu_preview_download_text_color))
            setBackgroundResource(R.drawable.qu_preview_download_btn)
        }
        binding.progressLayout.visibility = View.GONE
        binding.downloadButton.apply {
            isEnabled = true
            text = "下载文件"
            setOnClickListener { downloadFile(mTask) }
        }
    }

    /**
     * Shows the open state. A click opens the task's file only when both the task and its file are
     * present.
     */
    fun setToOpen() {
        binding.downloadButton.apply {
            setTextColor(resources.getColor(R.color.qu_preview_file_text_color))
            setBackgroundResource(R.drawable.qu_preview_file_btn)
            visibility = View.VISIBLE
        }
        binding.progressLayout.visibility = View.GONE
        binding.downloadButton.apply {
            isEnabled = true
            text = "查看文件"
            setOnClickListener {
                mDownloadTask?.run {
                    file?.run { openFile(this) }
                }
            }
        }
    }

    private fun downloadFile(mTask: DownloadTask) {
        // startDownload may first ask for confirmation on mobile data. Once the task is queued,
        // taskStart swaps the button for the progress layout.
        startDownload {
            mTask.enqueue(object : DownloadListener1() {
                override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.downloadButton.apply {
                        visibility = View.GONE
                        isEnabled = false
                    }
                }

                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                }

                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                }

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    // 总长度未知时不更新进度
                    if (totalLength <= 0) return
                    // For example, 512 of 2048 bytes gives 0.25 * 100 = 25, rounded to the nearest
                    // whole percent.
                    val progress: Int = ((currentOffset.toFloat() / totalLength.toFloat()) * 100).roundToInt()
                    binding.progressBar.progress = progress
                    binding.tvProgress.text = "$progress"
                }

                override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?,
                    model: Listener1Assist.Listener1Model
                ) {
                    // Success means a COMPLETED cause with no exception, which switches to open. A
                    // cancel only shows a toast and leaves the layout as taskStart set it. Any
                    // other end shows the download button again for a retry.
                    if (cause == EndCause.COMPLETED && realCause == null) {
                        Logger.d("FilePreviewActivity", "下载完成")
                        Toast.makeText(this@FilePreviewActivity, "下载完成", Toast.LENGTH_SHORT).show()
                        setToOpen()
                    } else if (cause == EndCause.CANCELED) {
                        Toast.makeText(this@FilePreviewActivity, "下载取消", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@FilePreviewActivity, "下载失败", Toast.LENGTH_SHORT).show()
                        setToDownload(task)
                    }
                }
            })
        }
    }

    private fun openFile(file: File) {
        openFile(this, file.absolutePath)
    }

    private fun startDownload(downloadAction: () -> Unit) {
        // On any network that is not mobile, including no active network, the download starts at
        // once without a dialog.
        if (!isCellularNetwork(this)) {
            downloadAction.invoke()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("流量保护提醒")
            .setMessage("当前为非Wifi网络，是否使用流量继续下载？")
            .setPositiveButton("继续下载") { dialog, which ->
                dialog.dismiss()
                downloadAction.invoke()
            }
            .setNegativeButton("退出") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    open fun isCellularNetwork(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Only TYPE_MOBILE counts as cellular. Missing network info counts as not cellular.
        return activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        beforeFinish()
    }

    private fun beforeFinish() {
        mDownloadTask?.run {
            val status = StatusUtil.getStatus(this)
            // While the download is pending or running, the positive button keeps the user here.
            // The negative button cancels the task and then finishes. In every other status, or
            // with no task, the activity just finishes.
            if (status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
                //正在下载
                AlertDialog.Builder(this@FilePreviewActivity)
                    .setTitle("提示")
                    .setMessage("文件正在下载中，退出将终止下载，是否立即退出")
                    .setPositiveButton("继续下载") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton("退出") { dialog, _ ->
                        dialog.dismiss()
                        cancel()
                        finish()
                    }
                    .show()
            } else {
                finish()
            }
        } ?: run {
            finish()
        }
    }


    open fun getMimeType(url: String): String? {
        val type: String?
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        type = if (extension != null) {
            // Returns null when no extension is found or when MimeTypeMap knows no type for it.
            // openFile then sends the uri without a type.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
        return type
    }


    open fun openFile(context: Context, url: String) {
        kotlin.runCatching {
            val file = File(url)
            val type = getMimeType(url)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The authority packageName + ".FileProvider" must match a provider declared for this
            // app. Failures here, or a missing app to handle the intent, are caught by runCatching
            // and only printed, so nothing opens.
            val uri = FileProvider.getUriForFile(
                context,
                packageName + ".FileProvider", file
            )
            // This flag lets the receiving app read the content uri that the FileProvider hands
            // out.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (type != null) {
                intent.setDataAndType(uri, type)
            } else {
                intent.setData(uri)
            }
            context.startActivity(intent)
        }.onFailure {
            it.printStackTrace()
        }
    }


    @Throws(IOException::class)
    open fun getOnlineAudioDuration(url: String): Long {
        val retriever = MediaMetadataRetriever()
        // The empty map means no extra request headers are sent. If the duration metadata is
        // absent, the function returns 0.
        retriever.setDataSource(url, HashMap())
        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return durationStr?.toLong() ?: 0
    }


    // 设置时间轴
    fun Long.millsToTimeline(): String {
        // Worked examples: 3725000 ms is 1 h 2 min 5 s, giving "01:02:05"; 65000 ms has no hours,
        // giving "01:05". Minutes and seconds wrap at 60 through the modulo.
        val duration = this.toDuration(DurationUnit.MILLISECONDS)
        val hours = duration.inWholeHours
        val minutes = duration.inWholeMinutes % 60
        val seconds = duration.inWholeSeconds % 60

        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }


}
