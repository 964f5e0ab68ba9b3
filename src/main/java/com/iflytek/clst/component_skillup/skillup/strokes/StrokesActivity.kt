/*
 * Lets the user type a search string and shows the stroke order of its characters one at a time,
 * in a local HTML page inside a WebView. The search text goes to StrokesViewModel.searchContent. A
 * successful `has` result fills mCharStore with one StrokeCharInfo per character and resets
 * mCurrentIndex. The observer on mCurrentIndex then updates the previous/next buttons and calls
 * the page's intView for the selected character. Play and clear call other page functions, and the
 * page reports practice totals back through the ELSTNative interface. Paraphrase data is fetched
 * per character on demand and cached on that character's entry.
 */
package com.iflytek.clst.component_skillup.skillup.strokes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import com.iflytek.clst.component_skillup.BuildConfig
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuActivityStrokesBinding
import com.iflytek.clst.component_skillup.skillup.strokes.dialog.ParaphraseDialog
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.AudioLifecycleDelegate
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.KeyboardUtils
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlin.collections.getOrNull
import kotlin.collections.joinToString
import kotlin.properties.Delegates
import kotlin.text.isBlank
import kotlin.text.map

class StrokesActivity : BaseActivity() {

    override fun showTopBar(): Boolean {
        return true
    }

    override fun keepScreenOn(): Boolean {
        return true
    }

    private val mBinding by lazy {
        SuActivityStrokesBinding.inflate(layoutInflater)
    }

    private val mViewModel by viewModels<StrokesViewModel>()
    private val mLoadingDialog by lazy {
        CommonLoadingDialog()
    }

    /**
     * Holds one entry per character of the last successful search, in string order; mCurrentIndex
     * indexes into it.
     */
    private val mCharStore = arrayListOf<StrokeCharInfo>()
    /**
     * Remembers the character for which the last paraphrase fetch was started, so the
     * paraphraseResult observer can store the result on it.
     */
    private var mParaphraseTarget: StrokeCharInfo? = null
    private val mAudioPlayer: EAudioUserManager by AudioLifecycleDelegate(this)

    /**
     * Delegates.observable runs this callback on every assignment, even when the new value equals
     * the old one. The index is not clamped here; disabling the buttons at either end is what
     * keeps it inside mCharStore.
     */
    private var mCurrentIndex: Int by Delegates.observable(0) { _, _, newValue ->
        // 1. 根据汉字个数，设置翻页按钮状态
        checkJumpButtonStatus(newValue)
        // 2. 重新加载下一个字笔顺
        showIndexedStrokeContent()

    }

    /**
     * With 3 characters, index 0 gives (false, true), index 1 gives (true, true) and index 2 gives
     * (true, false). With 0 or 1 character, index 0 gives (false, false).
     */
    private fun checkJumpButtonStatus(currentIndex: Int) {

        if (currentIndex <= 0) {// 第一页，只能跳转下一页的情况
            this.enableJumpButton(false, mCharStore.size > 1)
            return
        }

        if (currentIndex >= mCharStore.size - 1) {
            this.enableJumpButton(true, false)
            return;
        }

        this.enableJumpButton(true, true)
    }


    override fun initView() {

        // The loading state stays until the page finishes loading, when onPageFinished calls
        // showContent.
        showLoading()
        setTopBarTitle(R.string.su_circle_strokes)
    }


    override fun initData() {
        val webView = mBinding.searchDrawContentWv
        webView.loadUrl(STROKES_WEB_LOCAL_PATH)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                showContent(mBinding.root)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning false lets the WebView load the navigation itself instead of handing
                // it to another app.
                return false

            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            @RequiresApi(Build.VERSION_CODES.FROYO)
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val msg = consoleMessage.message() //获取一个错误消息
                val sourceId = consoleMessage.sourceId() //获取一个在哪个url中发生的错误
                val lineNum = consoleMessage.lineNumber() //在哪一行发生的错误
                if (BuildConfig.DEBUG) {
                    Log.d("StrokesActivity", "onConsoleMessage = $msg ,sourceId = $sourceId, lineNum=$lineNum")
                }
                // Returning true marks the message as handled, so the WebView does not log it
                // again itself.
                return true
            }
        }

        val webSettings = webView.settings
        webSettings.run {
            this.loadWithOverviewMode = true
            this.javaScriptCanOpenWindowsAutomatically = true
            this.setSupportZoom(false)//禁止缩放
            this.builtInZoomControls = false
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //把html中的内容放大webview等宽的一列中
            this.useWideViewPort = true
            this.javaScriptEnabled = true
            this.domStorageEnabled = true
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.blockNetworkImage = false

        }
        webSettings.textZoom = 100

        // The page calls this object under the name ELSTNative. The callback posts the whole
        // searched string, joined from mCharStore, with the totals the page reports, not just the
        // current character.
        webView.addJavascriptInterface(
            JsOperation {
                mViewModel.postStrokeLog(
                    mCharStore.joinToString("") { it.char },
                    it.totalStrokes,
                    it.totalMistakes
                )
            },
            "ELSTNative"
        )
        mBinding.searchBtn.setOnClickListener(ClickProxy { search() })
        mBinding.searchPlayBtn.setOnClickListener(ClickProxy { startPlayStrokeAnim() })
        mBinding.searchClearBtn.setOnClickListener(ClickProxy { clearStrokeAnim() })
        mBinding.checkParaphraseTv.setOnClickListener {
            showParaphraseDialog()
        }

        enableJumpButton(false, false)

        // Carries the result of each search. The loading dialog is hidden for both outcomes.
        // errorType 1 or 3 shows the generic network message, 2 shows the server's message, and
        // any other type shows nothing.
        mViewModel.has.observe(this) {
            mLoadingDialog.hideDialog()

            when (it) {
                is KResult.Success -> setCurrentChinese()
                is KResult.Error -> {
                    when (it.errorType) {
                        1, 3 -> {
                            toast(R.string.common_str_check_net)
                        }

                        2 -> {
                            toast(it.errorMsg)
                        }
                    }
                }
            }
        }

        mBinding.lastActionIv.setOnClickListener {
            // Each step reassigns mCurrentIndex, which fires its observer and reloads the page for
            // the new character.
            mCurrentIndex--
        }

        mBinding.nextActionIv.setOnClickListener {
            mCurrentIndex++
        }

        mViewModel.paraphraseResult.observe(this) {
            if (it is KResult.Success) {
                mViewModel.paraphrase.value = it.data
                // Caches the result on the character it was fetched for, so reopening the dialog
                // does not fetch it again.
                mParaphraseTarget?.paraphrase = it.data
            }
        }

    }


    private fun showRelatedViewStatus() {
        mBinding.run {
            this.bottomActionGroup.visibility = View.VISIBLE
            this.initTips.visibility = View.GONE
            this.searchTips.visibility = View.VISIBLE
        }
    }

    private fun enableJumpButton(last: Boolean = true, next: Boolean = true) {
        mBinding.run {
            this.lastActionIv.isEnabled = last
            this.nextActionIv.isEnabled = next
        }
    }


    /**
     * Blank input is ignored. Otherwise setting searchContent starts the `has` lookup, whose
     * observer fills the character list on success.
     */
    private fun search() {
        val searchKey: String = mBinding.searchEt.text.toString()
        if (searchKey.isBlank()) {
            return
        }

        mViewModel.searchContent.value = searchKey
        KeyboardUtils.hideInputMethod(this)

        mBinding.searchEt.clearFocus()
    }

    /**
     * For "你好", mCharStore becomes two entries, "你" and "好". If the stored search text is blank,
     * the previous list is kept.
     */
    private fun setCurrentChinese() {
        this.showRelatedViewStatus()
        val searchKey = mViewModel.searchContent.value.orEmpty()
        if (searchKey.isNotBlank()) {
            mCharStore.clear()
            mCharStore += searchKey.map {
                StrokeCharInfo(it.toString())
            }
        }
        // This assignment fires the observer even when the index is already 0, so the first
        // character is always redrawn after a new search.
        mCurrentIndex = 0
    }


    private fun showIndexedStrokeContent() {
        mCharStore.getOrNull(mCurrentIndex)?.let {
            // For "好" this builds javascript:intView('好','<tzgUrlPrefix>'), passing the character
            // and the configured prefix to the page.
            val jsCode = String.format(
                "javascript:intView('%s','%s')",
                it.char,
                AppConfigManager.config.tzgUrlPrefix
            )
            // The page's return value is not used; the callback is empty.
            mBinding.searchDrawContentWv.evaluateJavascript(jsCode) {

            }
        }
    }

    /**
     * 播放笔顺动画
     */
    private fun startPlayStrokeAnim() {
        mBinding.searchDrawContentWv.evaluateJavascript(
            "javascript:animateCharacter()"
        ) {}
    }

    /**
     * 停止并清空笔顺动画
     */
    private fun clearStrokeAnim() {
        mBinding.searchDrawContentWv.evaluateJavascript(
            "javascript:resetView()"
        ) {}
    }

    /**
     * checkParaphrase runs before the dialog is built, so either the cached paraphrase is already
     * published or a fetch has started.
     */
    private fun showParaphraseDialog() {

        // 检查缓存释义数据
        this.checkParaphrase()
        val paraphraseDialog = ParaphraseDialog(this, mViewModel, mAudioPlayer)

        XPopup.Builder(this)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true).dismissOnTouchOutside(true)
            .setPopupCallback(object : SimpleCallback() {
            })
            .asCustom(paraphraseDialog)
            .show()
    }

    // 检查释义
    private fun checkParaphrase() {
        // If mCharStore is empty, nothing happens. A cached paraphrase is published at once.
        // Otherwise the URL is charParaUrlPrefix + "好" + ".json", and the entry is remembered as
        // the target before the fetch starts.
        mCharStore.getOrNull(mCurrentIndex)?.let {
            if (it.paraphrase == null) {
                val url = AppConfigManager.config.charParaUrlPrefix + it.char + ".json"
                mParaphraseTarget = it
                mViewModel.fetchParaphrase(url)
            } else {
                mViewModel.paraphrase.value = it.paraphrase
            }

        }
    }

    companion object {

        private const val MAX_CHAR_COUNT = 5

        private const val STROKES_WEB_LOCAL_PATH = "file:///android_asset/h5/strokes/index.html"

        /**
         * Starts the screen with no extras; all of its state comes from user input.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, StrokesActivity::class.java))
        }
    }
}
