package com.iflytek.library_business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows one policy page (a WebUrls type) full screen; back closes it.
 */
class PolicyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = WebUrls.url(intent.getIntExtra(KEY_TYPE, 0))
        if (url == null) {
            finish()
            return
        }
        val webView = WebView(this).apply {
            // Links inside the policy stay in this page instead of opening a browser.
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, PolicyActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
