/*
 * Shows one web page under a top-bar title, with a loading view covering the page until it
 * finishes. startWebViewAct puts the title and url into the intent. initParams copies them into
 * fields, and initView and initData then use those fields, so initParams has to run before both.
 * MyWebViewClient logs navigation, hides the loading view when a page finishes and shows the error
 * state on an SSL error. onDestroy blanks and destroys the WebView before the base class tears
 * down.
 */
package com.iflytek.library_business

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.databinding.BusActivityBaseWebviewBinding
import com.iflytek.library_business.webview.BaseWebView
import com.iflytek.universal.logger.core.Logger

open class BaseWebViewActivity : BaseActivity() {

    companion object {
        private const val TAG = "BaseWebViewActivity"

        private const val URL = "url"
        private const val TITLE = "title"

        /**
         * The intent always targets BaseWebViewActivity itself, even when called for a subclass.
         */
        fun startWebViewAct(activity: Activity, title: String, url: String) {
            Intent(activity, BaseWebViewActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(URL, url)
            }.also { activity.startActivity(it) }
        }

    }

    /**
     * Lazy inflation means the binding is created on first use, which happens after the Activity
     * can supply its layoutInflater.
     */
    protected val mBinding by lazy { BusActivityBaseWebviewBinding.inflate(layoutInflater) }

    private var url = ""

    private var mTitle = ""

    override fun initParams() {
        super.initParams()
        // A missing extra becomes an empty string, so loadUrl is still called with a non-null
        // value.
        url = intent.getStringExtra(URL) ?: ""
        mTitle = intent.getStringExtra(TITLE) ?: ""
    }

    override fun initView() {
        super.initView()
        setTopBarTitle(mTitle)
        showLoadingStatus(true)
        showContent(mBinding.root)
        mBinding.webView.apply {
            overScrollMode = WebView.OVER_SCROLL_NEVER
            webViewClient = MyWebViewClient()
        }
    }

    override fun initData() {
        super.initData()
        mBinding.webView.loadUrl(url)
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return true
    }

    private fun showLoadingStatus(showLoading: Boolean) {
        // INVISIBLE keeps the WebView's layout size while it loads behind the loading container.
        mBinding.webView.visibility = if (showLoading) View.INVISIBLE else View.VISIBLE
        mBinding.loadingContainer.visibility = if (showLoading) View.VISIBLE else View.INVISIBLE
    }

    private inner class MyWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.i(TAG, "shouldOverrideUrlLoading: ${url}")
            // Returning the default result leaves it to the WebView to handle the navigation
            // itself.
            return super.shouldOverrideUrlLoading(view, url)

        }

        override fun onLoadResource(view: WebView, url: String) {
            Logger.i(TAG, "onLoadResource: ${url}")
            super.onLoadResource(view, url)
        }


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // This url is the Activity's starting url, not the url of the failing request. Unlike
            // the SSL case, no error state is shown here.
            Logger.e(TAG, "onReceivedError: ${url}")
        }


        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The default WebViewClient cancels the load on an SSL error, so the page is not
            // shown.
            super.onReceivedSslError(view, handler, error)
            Logger.e(TAG, "onReceivedSslError: ${url}")
            showError()
        }

        override fun onPageFinished(view: WebView, url: String) {
            Logger.i(TAG, "onPageFinished: ${url}")
            // This runs for every finished page, redirects included, so the loading view may hide
            // before the final page arrives.
            showLoadingStatus(false)
        }
    }

    override fun onDestroy() {
        // Loading a blank page and clearing history before destroy stops the current content
        // first. clearCache runs after destroy.
        mBinding.webView.apply {
            removeCallbacks(null)
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
            clearCache(true)
        }
        super.onDestroy()
    }
}
